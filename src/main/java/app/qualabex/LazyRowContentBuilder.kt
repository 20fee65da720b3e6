/*
 * Fills a lazy row with sample pick images, using PickImageLookupLambda for content types and
 * PickImageItemContent for each item.
 */
package app.qualabex

import androidx.compose.foundation.lazy.LazyListScope
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

object LazyRowContentBuilder : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val samples = QualabexPickImagesViewModel.sampleImages
        // Count is fixed at 11, and a null key keys items by position.
        scope.items(
            count = 11,
            key = null,
            contentType = PickImageLookupLambda(samples),
            itemContent = { PickImageItemContent(this, it) },
        )
    }
}
