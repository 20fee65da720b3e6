/*
 * Saves true under the seen-reload-images dialog key, after casting the view model's preferences
 * to the concrete repository type.
 */
package app.airesult

import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.airesult.AIResultViewModel

internal suspend fun dismissReloadImages(viewModel: AIResultViewModel) {
    (viewModel.preferences as PreferencesRepositoryImpl).savePreference(PreferencesRepositoryImpl.seenReloadImagesDialogKey, true)
}
