/*
 * Span lambda that makes a lazy grid item take the full maxLineSpan.
 */
package app.qualabex

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

val ItemKeyProvider: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxLineSpan)
}
