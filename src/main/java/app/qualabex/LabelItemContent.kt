/*
 * Shows an array of label strings as text lines inside a lazy list item, with 20 dp of padding on
 * the left and right.
 */
package app.qualabex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.LabelItemContent(labels: Array<String>) {
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        TextLinesContent(lines = labels)
    }
}
