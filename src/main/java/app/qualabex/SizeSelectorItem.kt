/*
 * Grid item that reserves vertical space: a fixed 16 dp gap plus a gap read from the given state,
 * both in a full-width centered column.
 */
package app.qualabex

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lazy grid item with a fixed spacer followed by a spacer whose height follows the given state.
 */
@Composable
fun LazyGridItemScope.SizeSelectorItem(
    sizeState: MutableState<Dp>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Reading sizeState.value here recomposes this item when the state changes; for example,
        // 24 dp gives 40 dp of total height.
        Spacer(modifier = Modifier.height(sizeState.value))
    }
}
