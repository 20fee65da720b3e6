/*
 * Composable wrapper that renders TutorialScreen with the current FillingState, the style, subject
 * and situation option lists, and the skip, dismiss and per-list selection callbacks.
 */
package app.tutorial.text2img

import androidx.compose.runtime.Composable

internal class FillingScreen(
    private val state: FillingState,
    private val styles: List<String>,
    private val subjects: List<String>,
    private val situations: List<String>,
    private val onSkip: () -> Unit,
    private val onStyleSelect: (String) -> Unit,
    private val onSubjectSelect: (String) -> Unit,
    private val onSituationSelect: (String) -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // No logic is added here; every argument is passed through by name, so a new parameter
        // must be added to both the constructor and this call.
        TutorialScreen(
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
