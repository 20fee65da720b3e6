/*
 * Tests InAppSurveyViewModel, once with a do-nothing action handler and once with the real hooks
 * repository on a data store in a temporary folder. A RecordingNavigator collects what the view
 * model asks of the navigator, and each test checks that list after the main looper has run. The
 * compose test shows InAppSurveyScreen: composing it must count one display in the store, and
 * clicking its button must change the view model state without any navigation.
 */
package com.dormevan.remini.ui.Surveys.InAppSurvey

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.hooks.HooksRepositoryImpl
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.network.ApiService
import app.oracle.OracleClient
import app.survey.InAppSurveyAction
import app.survey.InAppSurveyScreen
import app.viewmodel.reminiViewModelInitializer
import dispatching.DefaultDispatcherProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppSurveyViewModelTest {
    @get:Rule val rule = createComposeRule()
    @get:Rule val tmp = TemporaryFolder()

    private val recorder = RecordingNavigator()
    /**
     * The ActionHandler is a proxy that answers null to every call, so only the view model's own
     * navigation is observed.
     */
    private val model = InAppSurveyViewModel(recorder.navigator, CompositeLogger(emptySet()), intents.InAppSurveyActionSource(
        java.lang.reflect.Proxy.newProxyInstance(app.actions.ActionHandler::class.java.classLoader, arrayOf(app.actions.ActionHandler::class.java)) { _, _, _ -> null } as app.actions.ActionHandler))

    @Test
    fun answeringTheSurveyClosesTheSheet() {
        // Answer 2 is accepted. After the looper runs, the single recorded navigator call hides
        // the bottom bar, which the test takes as the sheet closing.
        model.onAnswerSelected(2)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(listOf("setBottomBarVisible" to false), recorder.calls)
    }

    @Test
    fun aMissingAnswerClosesNothing() {
        // Answer 0 makes onAnswerSelected throw, and runCatching catches it. The looper is still
        // run so that any late navigation would be recorded, and the list must stay empty.
        assertTrue(runCatching { model.onAnswerSelected(0) }.isFailure)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(recorder.calls.isEmpty())
    }

    @Test
    fun openingTheSurveyCountsItsDisplayAndSureOpensItsPage() {
        // The hooks repository as AppComponent builds it (case 8), on a data store of its own.
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "hooks.preferences_pb") })
        // An OracleClient proxy answering null to every call, handed to the hooks repository with
        // a Retrofit service aimed at localhost.
        val oracle = java.lang.reflect.Proxy.newProxyInstance(OracleClient::class.java.classLoader, arrayOf(OracleClient::class.java)) { _, _, _ -> null } as OracleClient
        val hooks = HooksRepositoryImpl(
            store, Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java),
            CompositeLogger(emptySet()), DefaultDispatcherProvider, oracle,
        )
        val survey = InAppSurveyViewModel(recorder.navigator, CompositeLogger(emptySet()), intents.InAppSurveyActionSource(hooks))
        rule.setContent {
            reminiViewModelInitializer(survey)
            InAppSurveyScreen(survey)
        }
        // Composing the screen must raise the stored display count to 1 within five seconds. Each
        // poll reads the store with runBlocking.
        rule.waitUntil(5_000) { runBlocking { store.get(HooksRepositoryImpl.inAppSurveyCountKey) } == 1 }

        rule.onNodeWithText("Sure").performClick()
        rule.waitForIdle()
        // The page address is the one the code gives the alert.
        assertEquals(InAppSurveyAction.ShowSurvey("https://survey.example/jfe/form/SV_PLACEHOLDER"), survey.viewModelState)
        // Tapping Sure only sets the state to ShowSurvey with that address; the navigator records
        // no call.
        assertTrue(recorder.calls.isEmpty())
    }
}
