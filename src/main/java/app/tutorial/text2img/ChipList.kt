/*
 * Fills a lazy list with one ChipItem row per situation string.
 */
package app.tutorial.text2img

import androidx.compose.foundation.lazy.LazyListScope

internal class ChipList(
    private val items: List<String>,
    private val state: FillingState,
    private val onSelect: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Each row builds a fresh ChipItem with the same list, state and callback; ListItemKey
        // yields null content type for every index.
        lazyListScope.items(
            count = items.size,
            contentType = ListItemKey(items),
            itemContent = { index -> ChipItem(items, state, onSelect)(this, index) },
        )
    }
}
