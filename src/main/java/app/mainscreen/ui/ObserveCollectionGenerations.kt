/*
 * Maps a collection content state to a generation state, using the first task id found in the
 * stored preference set. It clears the loading flag in the view model. When the result is
 * Cancelled, that task id is removed from preferences.
 */
package app.mainscreen.ui

import app.avatar4.ContentState
import app.avatars.models.AvatarGenerationState
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.main.MainScreenViewModel

internal suspend fun MainScreenViewModel.observeCollectionGenerations(state: ContentState) {
    val prefsRepo = this.featureFlags as PreferencesRepositoryImpl
    val pref = prefsRepo.loadPreference(PreferencesRepositoryImpl.generateAvatarCollectionTaskIdsKey, emptySet<String>())
    // If nothing is stored, the set is empty, so taskId is null and the mapping gets null.
    val set = getOrNull(pref) as Set<*>?
    val taskId = set?.firstOrNull() as String?
    val gen = SetupHelpers.mapResultState(state, taskId)
    this.updateState(this.viewModelState.copy(loading = false, generationState = gen))
    if (gen == AvatarGenerationState.Cancelled && taskId != null) {
        prefsRepo.removeAvatarCollectionGenerationTaskId(taskId)
    }
}
