package app.airesult

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.design.ImageItemTheme
import app.layout.Alignment

/**
 * Restart lambda that calls [SelectableImageItem] again with the captured arguments.
 * @property modifier Modifier applied to the image item.
 * @property image Image shown by the item.
 * @property width First size value passed to the item.
 * @property height Second size value passed to the item.
 * @property alignment Alignment passed to the item.
 * @property enabled Whether the item is enabled.
 * @property selected Whether the item is selected.
 * @property theme Theme passed to the item.
 * @property onClick Callback invoked when the item is pressed.
 * @property flags Change flags of the call.
 * @property other Default flags of the call.
 */
private class AiResultButtonContent(
    private val modifier: Modifier,
    private val image: AIResultState.GeneratedImageUrl,
    private val width: Float,
    private val height: Float,
    private val alignment: Alignment,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val theme: ImageItemTheme,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val other: Int,
) : (Any?, Int) -> Unit {
    /** Calls the item again with the given composer. */
    override fun invoke(p1: Any?, p2: Int) {
        // p1 must be a Composer, or the cast throws ClassCastException. p2 is ignored; the
        // captured flags with bit 0 set are passed instead, so 6 becomes 7 and 7 stays 7. other
        // goes through unchanged.
        SelectableImageItem(
            modifier,
            image,
            width,
            height,
            alignment,
            enabled,
            selected,
            theme,
            onClick,
            p1 as Composer,
            flags or 1,
            other,
        )
    }
}
