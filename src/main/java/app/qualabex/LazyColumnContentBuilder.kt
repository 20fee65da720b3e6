/*
 * Fills a lazy column with three items in fixed order: pick-photos header, labels, then photos;
 * the header and photos share the picker state.
 */
package app.qualabex

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Builder for LazyColumn content items: header, labels and photos.
 */
class LazyColumnContentBuilder(
    private val state: ImagePickerState,
    private val labels: Array<String>,
    private val spacing: Float,
    private val onClick: () -> Unit,
    private val count: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        // Null keys leave each item keyed by its position, so their order matters.
        scope.item(key = null, contentType = null) {
            PickPhotosHeaderItem(state)
        }
        scope.item(key = null, contentType = null) {
            LabelItemContent(labels)
        }
        scope.item(key = null, contentType = null) {
            QualabexPhotosItem(state, spacing, onClick, count)
        }
    }
}
