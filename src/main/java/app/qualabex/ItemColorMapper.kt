package app.qualabex

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span provider that lets a lazy grid item take the whole line.
 */
object ItemColorMapper : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(spanScope: LazyGridItemSpanScope): GridItemSpan {
        val scope: LazyGridItemSpanScope = spanScope
        // maxLineSpan is the grid's column count, so with 3 columns the item spans 3.
        val span: Int = scope.maxLineSpan
        return GridItemSpan(span)
    }
}
