package app.qualabex

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import theme.ColorPalette

// The parts of the photo-picking sheet (QualabexUploadSheetContent) that its list builders call.

/** The sheet's list: header, the photo criteria, then the photos (LazyColumnContentBuilder). */
fun LazyListScope.uploadSheetItems(
    state: ImagePickerState,
    labels: Array<String>,
    imageSize: Float,
    onUploadPhotos: () -> Unit,
) = LazyColumnContentBuilder(state, labels, imageSize, onUploadPhotos, state.maxImagesToPick).invoke(this)

/** The sheet's title: how many photos to pick, and what the criteria below are for. */
@Composable
fun LazyItemScope.PickPhotosHeaderItem(state: ImagePickerState) {
    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
        Text(
            text = "Pick ${state.minImagesToPick}-${state.maxImagesToPick} photos of yourself",
            color = Color.Black,
            style = AppTheme.typography.heading20,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "For the best avatars, your photos should be:",
            color = ColorPalette.slate,
            style = AppTheme.typography.body16,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/** Each line on its own row (the photo criteria). */
@Composable
fun TextLinesContent(lines: Array<String>) {
    Column {
        lines.forEach { line ->
            Text(text = line, color = Color.Black, style = AppTheme.typography.body16Wide)
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * The picked photos, [imageSize] dp each, then, while fewer than [count] are picked, a tile that
 * picks again ([onClick]).
 */
@Composable
fun PickedPhotosRowContent(state: ImagePickerState, imageSize: Float, onClick: () -> Unit, count: Int) {
    state.pickedImages.forEach { uri: Uri ->
        AsyncImage(
            model = uri,
            contentDescription = null,
            modifier = Modifier.padding(4.dp).size(imageSize.dp).clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )
    }
    if (state.pickedImages.size < count) {
        Box(
            modifier = Modifier
                .padding(4.dp)
                .size(imageSize.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(ColorPalette.overlayAlpha10)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(painterResource(R.drawable.ic_add), contentDescription = null, tint = Color.Black)
        }
    }
}
