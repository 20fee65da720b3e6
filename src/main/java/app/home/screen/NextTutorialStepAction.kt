/*
 * Sends a Refresh action first, then marks the sketch description tutorial as completed by saving
 * true under its preferences key.
 */
package app.home.screen

import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.home.HomeViewModel

internal suspend fun NextTutorialStepAction(model: HomeViewModel) {
    model.sendAction(HomeAction.Refresh)
    (model.featureFlagsRepository as PreferencesRepositoryImpl).savePreference(
        PreferencesRepositoryImpl.sketchDescriptionTutorialCompletedKey,
        true,
    )
}
