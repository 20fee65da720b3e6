package app.fenbetix.ui

import app.generation.model.EditMode
import app.analytics4.UiEvent
import app.analytics4.toFenbetixType
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.ui.toAnalyticsPrompt
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel

/**
 * Body of FenbeTixViewModel.onDraw: ends loading, tracks the start of the drawing and
 * remembers that a drawing was performed for the current edit mode.
 */
internal class FenbeTixOnDrawContinuation(
    private val viewModel: FenbeTixViewModel,
) {
    /**
     * Analytics falls back to REPLACE when no edit mode is set, but the flag below is then
     * skipped, because a null mode maps to no key.
     */
    suspend fun run() {
        // Loading done
        viewModel.updateState(viewModel.viewModelState.copy(loading = false))

        // Analytics: PostGenEditDrawingStarted
        viewModel.analyticsTracker.sendAction(
            UiEvent.PostGenEditDrawingStarted(
                fenbetixType = (viewModel.viewModelState.artworkType ?: EditMode.REPLACE).toFenbetixType(),
                taskId = viewModel.viewModelState.taskId,
                prompt = viewModel.viewModelState.prompt.toAnalyticsPrompt(),
            ),
        )

        // Save the "draw performed" flag for the current edit mode
        val editFlagKey = when (viewModel.viewModelState.artworkType) {
            EditMode.DRAW -> PreferencesRepositoryImpl.drawPerformedFenbetixKey
            EditMode.REPLACE -> PreferencesRepositoryImpl.drawPerformedRemovalKey
            EditMode.SKETCH -> PreferencesRepositoryImpl.drawPerformedSketch2imgKey
            else -> null
        }
        // DRAW, REPLACE and SKETCH each write their own key. Any other mode, or null, saves
        // nothing.
        if (editFlagKey != null) {
            viewModel.preferences.savePreference(editFlagKey, true)
        }
    }
}
