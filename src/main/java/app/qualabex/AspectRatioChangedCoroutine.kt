package app.qualabex

import app.generation.model.AspectRatio
import app.generation.model.ratioText
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel

/**
 * The preference is saved first; if saving throws, the state is left unchanged and no action is
 * sent.
 */
suspend fun QualabexPromptBuilderViewModel.AspectRatioChangedCoroutine(aspectRatio: AspectRatio) {
    // save the new aspect ratio in the preferences
    configRepository.savePreference(
        key = PreferencesRepositoryImpl.aspectRatioKey,
        value = aspectRatio.ratioText(),
    )

    // update the generation state accordingly
    updateState(
        viewModelState.copy(
            currentAspectRatio = aspectRatio,
        )
    )

    // Sent only after both the preference and the state are updated.
    sendAction(UiState.AspectRatioUpdated)
}
