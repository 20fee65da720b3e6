/*
 * Renders one row of the subject list as an OptionButton, highlighted when it equals the chosen
 * subject.
 */
package app.tutorial.text2img

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FillingItemContent(
    private val items: List<String>,
    private val state: FillingState,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        val filling = state as FillingState.Filling
        // Unlike the situation and style rows, no enabled flag or gate is passed, so subjects are
        // always selectable; a null subject is compared as "".
        OptionButton(item, filling.subject ?: "" == item, onClick = onSelect)
    }
}
