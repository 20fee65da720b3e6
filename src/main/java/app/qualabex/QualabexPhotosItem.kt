/*
 * Renders the photos section of a lazy list: a top spacer, then either a titled wrapping row of
 * the picked photos or a horizontal lazy row built by LazyRowContentBuilder when nothing is
 * picked. The image size, click callback and count pass straight through to
 * PickedPhotosRowContent.
 */
package app.qualabex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow as WrappingRow
import app.ui.theme.AppTheme
import theme.ColorPalette

/**
 * Lazy list item showing the picked photos, or an empty-state row when none are picked.
 */
@Composable
fun LazyItemScope.QualabexPhotosItem(
    state: ImagePickerState,
    imageSize: Float,
    onClick: () -> Unit,
    count: Int
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))

        // Checked when composed: an empty list shows the lazy row, while one or more picked photos
        // show the label and the wrapping row.
        if (state.pickedImages.isNotEmpty()) {
            Text(
                text = "Photos:",
                modifier = Modifier.padding(horizontal = 20.dp),
                color = ColorPalette.overlayAlpha20,
                style = AppTheme.localTypography.current.title16Wide
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The wrapping row lets photos flow onto new lines instead of scrolling sideways.
            WrappingRow(modifier = Modifier.padding(start = 8.dp)) {
                PickedPhotosRowContent(state, imageSize, onClick, count)
            }
        } else {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = LazyRowContentBuilder
            )
        }
    }
}
