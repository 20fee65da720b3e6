/*
 * Leaves the text-to-image tutorial. When opened from settings it only hides the bottom bar and
 * goes back; otherwise it stores the tutorial-completed preference and opens the Explore section.
 */
package app.tutorial.text2img

import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel

/**
 * When not from settings, model.repository must be a PreferencesRepositoryImpl or the cast throws
 * before any navigation.
 */
internal suspend fun navigateFromTutorial(model: TutorialText2ImgViewModel) {
    // When opened from settings, hide the bottom bar and go back to settings. The tutorial is not
    // marked completed.
    if (model.fromSettings) {
        model.navigationManager.setBottomBarVisible(visible = false)
        model.navigationManager.navigateBack(false)
        return
    }
    (model.repository as PreferencesRepositoryImpl).savePreference(
        PreferencesRepositoryImpl.tutorialCompletedKey,
        true
    )
    // The preference is saved first; popUpToInclusive also removes TutorialSection, so going back
    // from Explore does not reopen the tutorial.
    model.navigationManager.navigateTo(
        route = NavigationCommand.NavigateTo(
            destination = NavigationSection.ExploreSection,
            options = NavigationOptions(
                popUpTo = NavigationSection.TutorialSection,
                popUpToInclusive = true,
            ),
        )
    )
}
