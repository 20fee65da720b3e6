/*
 * Composable wrapper that renders PickerPanel with the current FillingState, the three option
 * lists, and the skip, dismiss and per-list selection callbacks.
 */
package app.tutorial.text2img

import androidx.compose.runtime.Composable

internal class FillingScreenContent(
    private val state: FillingState,
    private val onSkip: () -> Unit,
    private val onDismiss: () -> Unit,
    private val styles: List<String>,
    private val onStyleSelect: (String) -> Unit,
    private val subjects: List<String>,
    private val onSubjectSelect: (String) -> Unit,
    private val situations: List<String>,
    private val onSituationSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Constructor order pairs each list with its callback, while arguments here are named, so
        // reordering either side cannot swap values.
        PickerPanel(
            state = state,
            styles = styles,
            subjects = subjects,
            situations = situations,
            onSkip = onSkip,
            onDismiss = onDismiss,
            onStyleSelect = onStyleSelect,
            onSubjectSelect = onSubjectSelect,
            onSituationSelect = onSituationSelect,
        )
    }
}
