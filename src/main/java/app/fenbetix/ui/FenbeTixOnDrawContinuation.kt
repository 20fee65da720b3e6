package app.fenbetix.ui

import app.generation.model.EditMode
import app.analytics4.UiEvent
import app.generation.model.toAnalyticsString
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.ui.ViewUtils.Companion.asTextValue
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
        viewModel.updateState(viewModel.viewModelState.copy(isLoading = false))

        // Analytics: PostGenEditDrawingStarted
        viewModel.analyticsTracker.onStateChanged(
            UiEvent.PostGenEditDrawingStarted(
                fenbetixType = (viewModel.viewModelState.fenbetixType ?: EditMode.REPLACE).toAnalyticsString(),
                taskId = viewModel.viewModelState.taskId.asTextValue(),
                prompt = viewModel.viewModelState.prompt,
            ),
        )

        // Save the "draw performed" flag for the current edit mode
        val editFlagKey = when (viewModel.viewModelState.fenbetixType) {
            EditMode.DRAW -> PreferencesRepositoryImpl.drawPerformedFenbetixKey
            EditMode.REPLACE -> PreferencesRepositoryImpl.drawPerformedRemovalKey
            EditMode.ERASE -> PreferencesRepositoryImpl.drawPerformedSketch2imgKey
            else -> null
        }
        // DRAW, REPLACE and ERASE each write their own key. Any other mode, or null, saves
        // nothing.
        if (editFlagKey != null) {
            viewModel.preferences.savePreference(editFlagKey, true)
        }
    }
}
