/*
 * Adds one grid item per tag category in list order. Each item renders a template item with its
 * index and the shared callbacks and state.
 */
package app.home.screen

import androidx.compose.foundation.lazy.grid.LazyGridScope

fun LazyGridScope.itemsGridBuilder(
    onIndexClick: (Int?) -> Unit,
    listState: g1.a_2,
    onPromptClicked: (String, String) -> Unit,
    contextState: ArtworkState
) {
    tagCategories.forEachIndexed { index, item ->
        item {
            TemplateItemContent(onIndexClick, index, listState, onPromptClicked, item, contextState)
        }
    }
}
