package app.airesult

import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.airesult.AIResultViewModel

internal suspend fun AIResultViewModel.confirmReloadImagesPressed() {
    // Persist that the reload images dialog has been seen.
    val repository = preferences as PreferencesRepositoryImpl
    // Throws ClassCastException if preferences is not a PreferencesRepositoryImpl. No UI state is
    // changed here.
    repository.savePreference(
        key = PreferencesRepositoryImpl.seenReloadImagesDialogKey,
        value = true
    )
}
