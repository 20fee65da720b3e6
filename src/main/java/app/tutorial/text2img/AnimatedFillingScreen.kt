/*
 * Composable wrapper that renders PickerPanel from the current FillingState, the style, subject
 * and situation option lists and their callbacks, passing each constructor value straight through
 * by name.
 */
package app.tutorial.text2img

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * All inputs are read-only vals, so a changed state or list needs a new instance to be shown.
 */
internal class AnimatedFillingScreen(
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
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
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
