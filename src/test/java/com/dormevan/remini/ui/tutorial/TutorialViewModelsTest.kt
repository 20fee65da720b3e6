/*
 * Tests two tutorial view models, one for text prompts and one for sketches. They share a
 * RecordingNavigator and a preferences repository on a temporary DataStore file. Tests check the
 * prompt order each tutorial builds. They also check where ending or skipping a tutorial
 * navigates, and which completion key, if any, gets stored. The tests inspect a view model's state
 * and its recorded navigation, and read stored flags back through saved.
 */
package com.dormevan.remini.ui.tutorial

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.featureflags.FeatureFlagsManager
import app.logging2.CompositeLogger
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.navigation2.RecordingNavigator
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.tutorial.EndTutorialContinuation
import app.tutorial.SituationPickedCoroutine
import app.tutorial.SubjectPickedCoroutine
import app.tutorial.TutorialState
import base.functional.Result
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import featureflags.repository.LocalFeatureFlagsRepositoryImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TutorialViewModelsTest {
    @get:Rule val tmp = TemporaryFolder()

    private val logger = CompositeLogger(emptySet())
    private val navigation = RecordingNavigator()
    /**
     * Lazy because tmp.root can be read only after the rule has created the folder, and a plain
     * field initializer runs at construction, before any rule.
     */
    private val preferences by lazy {
        PreferencesRepositoryImpl(
            PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }),
            logger,
        )
    }

    /**
     * With null, the from_settings key is absent rather than false, so this covers a view model
     * with no origin given.
     */
    private fun text2img(fromSettings: Boolean?) = TutorialText2ImgViewModel(
        SavedStateHandle(if (fromSettings == null) emptyMap() else mapOf("from_settings" to fromSettings)),
        logger, navigation.navigator, preferences,
        FeatureFlagsManager(LocalFeatureFlagsRepositoryImpl(preferences.datastore, logger)),
    ).apply { initialize() }

    /**
     * The default false means an unwritten key reads as Result.Success(false), not as a failure.
     */
    private fun saved(key: androidx.datastore.preferences.core.Preferences.Key<Boolean>) =
        runBlocking { preferences.loadPreference(key, false) }

    @Test
    fun theGuidedPromptJoinsSubjectSituationAndStyle() {
        val viewModel = text2img(fromSettings = null)
        // The style is picked before the subject, yet the prompt lists the subject first: "Robot,
        // 3D Render".
        viewModel.onStylePicked("3D Render")
        viewModel.onSubjectPicked("Robot")
        assertEquals("Robot, 3D Render", viewModel.state.prompt)

        // The situation goes between the subject and the style: "Robot, On a spaghetti plate, 3D
        // Render".
        viewModel.onSituationPicked("On a spaghetti plate")
        assertEquals("Robot, On a spaghetti plate, 3D Render", viewModel.state.prompt)
    }

    @Test
    fun theTextTutorialFromOnboardingIsMarkedDoneAndGoesOnToExplore() {
        // Coming from onboarding, endTutorial goes to Explore and removes the Tutorial section
        // from the back stack, Tutorial itself included.
        text2img(fromSettings = false).endTutorial()

        assertEquals(
            "navigateTo" to NavigationCommand.NavigateTo(
                NavigationSection.ExploreSection,
                NavigationOptions(popUpTo = NavigationSection.TutorialSection, popUpToInclusive = true),
            ),
            navigation.awaitCall(),
        )
        assertEquals(Result.Success(true), saved(PreferencesRepositoryImpl.tutorialCompletedKey))
    }

    @Test
    fun theTextTutorialFromSettingsReturnsToSettings() {
        // Coming from settings, skipping only navigates back.
        text2img(fromSettings = true).onSkipTutorial()

        assertEquals("navigateBack" to false, navigation.awaitCall())
        // Skipping stores nothing, so the key reads as the default false.
        assertEquals(Result.Success(false), saved(PreferencesRepositoryImpl.tutorialCompletedKey))
    }

    @Test
    fun theSketchPromptPutsTheSituationFirstAndCompletesWhenTheClipEnds() {
        // This view model gets no initialize call; the pick steps are invoked directly as suspend
        // objects.
        val viewModel = TutorialSketch2ImgViewModel(SavedStateHandle(), logger, navigation.navigator, preferences)
        runBlocking {
            SubjectPickedCoroutine(viewModel, "A beautiful lion")()
            SituationPickedCoroutine(viewModel, "Tropical Jungle")()
        }
        // The sketch prompt puts the situation before the subject: "Tropical Jungle, A beautiful
        // lion". videoPlaying is true while the last pick's clip runs.
        assertEquals(
            TutorialState.Filling("Tropical Jungle, A beautiful lion", "Tropical Jungle", "A beautiful lion", videoPlaying = true),
            viewModel.viewModelState,
        )
        // The clip of the last pick ends: the tutorial shows the sketch with its prompt.
        viewModel.onVideoStoppedPlaying()
        assertEquals(TutorialState.Completed("Tropical Jungle, A beautiful lion"), viewModel.viewModelState)
    }

    @Test
    fun endingTheSketchTutorialMarksItDoneAndGoesBack() {
        val viewModel = TutorialSketch2ImgViewModel(SavedStateHandle(mapOf("from_settings" to true)), logger, navigation.navigator, preferences)
        // EndTutorialContinuation is invoked directly rather than through a UI event.
        runBlocking { EndTutorialContinuation(viewModel)() }

        assertEquals("navigateBack" to false, navigation.awaitCall())
        // The sketch tutorial stores its own key, not tutorialCompletedKey, which the text
        // tutorial uses.
        assertEquals(Result.Success(true), saved(PreferencesRepositoryImpl.sketchVideoTutorialCompletedKey))
    }
}
