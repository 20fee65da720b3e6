/*
 * Fills a lazy list with one FillingItemContent row per subject string.
 */
package app.tutorial.text2img

import androidx.compose.foundation.lazy.LazyListScope

internal class FillingList(
    private val items: List<String>,
    private val state: FillingState,
    private val onSelect: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Each row builds a fresh FillingItemContent; ItemKey yields null content type for every
        // index.
        lazyListScope.items(
            count = items.size,
            contentType = ItemKey(items),
            itemContent = { index -> FillingItemContent(items, state, onSelect)(this, index) },
        )
    }
}
