package app.home.screen

import app.generation.model.StyleImage

/**
 * Action that handles a tag chip click: calls [onDismiss], resets the selected index and
 * passes the tag either to [onPromptClicked] (if the tag is already selected) or,
 * together with the item's prompt, to [onIndexClick].
 */
class PromptSelectAction(
    private val onDismiss: g1.a_2,
    private val onSetSelectedChipIndex: (Int?) -> Unit,
    private val isSelected: Boolean,
    private val onPromptClicked: (String) -> Unit,
    private val tag: String,
    private val onIndexClick: (String, String) -> Unit,
    private val item: StyleImage
) : () -> Unit {
    /**
     * Dismissal and the index reset always run first, then exactly one of the two callbacks; the
     * item's prompt is passed only for an unselected tag.
     */
    override fun invoke() {
        onDismiss.a()
        onSetSelectedChipIndex(null)
        if (isSelected)
            onPromptClicked(tag)
        else
            onIndexClick(tag, item.prompt)
    }
}
