/*
 * Draws one option chip in the tutorial's situation or subject row.
 */
package app.tutorial

import androidx.compose.runtime.Composable

class LazyRowItemContent(
    val items: List<String>,
    val state: TutorialState,
    val onSituationPicked: (String) -> Unit,
    val onSubjectPicked: (String) -> Unit,
) {
    @Composable
    operator fun invoke(item: Int) {
        val option = items[item]
        // The state must be Filling, or this cast throws.
        val filling = state as TutorialState.Filling
        // The chosen subject wins over the chosen situation, and with neither chosen nothing
        // matches. With situation "x" and no subject, the option "x" is highlighted.
        val isSelected =
            option == (filling.subject ?: filling.situation ?: "")
        // Options are disabled while the video plays. Until a situation exists a tap picks a
        // situation; after that it picks a subject.
        OptionText(
            text = option,
            isSelected = isSelected,
            isEnabled = !filling.videoPlaying,
            isClickable = !filling.videoPlaying,
            onClick = if (filling.situation == null) onSituationPicked else onSubjectPicked,
        )
    }
}
