/*
 * Renders one row of the situation list as an OptionButton, highlighted when it matches the chosen
 * situation and enabled only once a subject is chosen.
 */
package app.tutorial.text2img

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ChipItem(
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
        // The cast throws if state is Empty, so this is only usable while filling. Elvis binds
        // tighter than ==, so a null situation compares "" with item, e.g. "Beach" is not
        // highlighted.
        val filling = state as FillingState.Filling
        // Selection is ignored until a subject has been chosen.
        OptionButton(
            item,
            filling.situation ?: "" == item,
            filling.subject != null,
            if (filling.subject != null) onSelect else EmptyStringCallback
        )
    }
}
