package com.dormevan.remini.ui.Surveys.InAppSurvey

import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppSurveyViewModelTest {

    private val recorder = RecordingNavigator()
    private val model = InAppSurveyViewModel(recorder.navigator, CompositeLogger(emptySet()), intents.InAppSurveyActionSource(
        java.lang.reflect.Proxy.newProxyInstance(app.actions.ActionHandler::class.java.classLoader, arrayOf(app.actions.ActionHandler::class.java)) { _, _, _ -> null } as app.actions.ActionHandler))

    @Test
    fun answeringTheSurveyClosesTheSheet() {
        model.onAnswerSelected(2)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(listOf("setBottomBarVisible" to false), recorder.calls)
    }

    @Test
    fun aMissingAnswerClosesNothing() {
        assertTrue(runCatching { model.onAnswerSelected(0) }.isFailure)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(recorder.calls.isEmpty())
    }
}
