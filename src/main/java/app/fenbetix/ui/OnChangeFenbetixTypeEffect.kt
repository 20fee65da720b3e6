/*
 * Applies a newly chosen edit mode to the view model. For a non-null mode it first logs an
 * analytics event with the task id and prompt. It then reads that mode's stored draw flag and
 * works out whether the draw tutorial should show. Last, it writes the new mode and tutorial flag
 * into the state.
 */
package app.fenbetix.ui

import app.analytics4.UiEvent
import app.generation.model.EditMode
import app.texttoimage.repositories.PreferencesRepositoryImpl
import base.functional.getOrNull
import app.generation.model.toAnalyticsString
import app.ui.ViewUtils.Companion.asTextValue
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel

internal class OnChangeFenbetixTypeEffect(
    private val fenbetixType: EditMode?,
    private val viewModel: FenbeTixViewModel
) {
    suspend operator fun invoke() {
        // A null mode logs no event and sets the tutorial flag to false.
        if (fenbetixType != null) {
            viewModel.analyticsTracker.onStateChanged(
                UiEvent.PostGenEditToolSelected(
                    fenbetixType = fenbetixType.toAnalyticsString(),
                    taskId = viewModel.viewModelState.taskId.asTextValue(),
                    prompt = viewModel.viewModelState.prompt
                )
            )
        }

        val hasDrawn = if (fenbetixType == null) false
        else {
            // Each edit mode keeps its own stored flag, selected by the mode's position in the enum.
            val drawPerformedKey = when (fenbetixType.ordinal) {
                2 -> PreferencesRepositoryImpl.drawPerformedFenbetixKey
                0 -> PreferencesRepositoryImpl.drawPerformedSketch2imgKey
                1 -> PreferencesRepositoryImpl.drawPerformedRemovalKey
                else -> throw NoWhenBranchMatchedException()
            }
            // A failed read turns into null through getOrNull, so it counts the same as a missing
            // flag.
            val readValue = viewModel.preferences.loadPreference(drawPerformedKey, false)
                .getOrNull() == true
            // True when the flag is unset or unreadable; this value is passed below as the
            // tutorial flag.
            !readValue
        }

        viewModel.updateState(
            copyState(
                state = viewModel.viewModelState,
                fenbetixType = fenbetixType,
                shouldShowDrawTutorial = hasDrawn
            )
        )
    }
}
