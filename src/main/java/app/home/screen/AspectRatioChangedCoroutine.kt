/*
 * Persists a newly chosen aspect ratio as text under the aspect-ratio preference key, then copies
 * it into the home view model state. Finally sends the Cancel action, so the save and state update
 * happen before that action goes out.
 */
package app.home.screen

import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import com.dormevan.remini.ui.home.HomeViewModel

private class AspectRatioChangedCoroutine(
    val viewModel: HomeViewModel,
    val aspectRatio: AspectRatio
) {
    suspend operator fun invoke() {
        (viewModel.preferencesRepository as PreferencesRepositoryImpl).savePreference(
            PreferencesRepositoryImpl.aspectRatioKey,
            AspectRatioUtils.ratioText(aspectRatio),
        )
        viewModel.updateState(viewModel.viewModelState.copy(aspectRatio = aspectRatio))
        viewModel.sendAction(action = HomeAction.Cancel)
    }
}
