/*
 * Saves the chosen aspect ratio as preference text, copies it into the Ready generation state and
 * then signals the UI that the ratio changed.
 */
package app.qualabex

import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils.Companion.ratioText
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel

/**
 * Requires viewModelState to be GenerationState.Ready, since the cast throws for any other state.
 */
internal suspend fun QualabexPromptBuilderViewModel.AspectRatioChangedCoroutine(aspectRatio: AspectRatio) {
    // save the new aspect ratio in the preferences
    configRepository.savePreference(
        key = PreferencesRepositoryImpl.aspectRatioKey,
        value = ratioText(aspectRatio),
    )

    // update the generation state accordingly
    updateState(
        (viewModelState as GenerationState.Ready).copy(
            currentAspectRatio = aspectRatio,
        )
    )

    sendAction(UiState.AspectRatioUpdated)
}
