package app.qualabex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.ColorPalette
import app.qualabex.ImagePickerState
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R

/**
 * Row of image selection cells. Combines user's selected images and slots for choosing more.
 */
@Composable
fun QualabexImageRow(
    state: ImagePickerState,
    gridSpacing: Float,
    onCellClick: () -> Unit,
) {
    // Below the maximum, pad with placeholders up to minImagesToPick, never fewer than one. E.g.
    // min 3, max 5: 1 picked gives 1 + 2 = 3 cells; 3 picked gives 3 + 1 = 4 cells; 5 picked gives
    // 5 cells and no placeholder.
    val totalCellCount = when {
        state.pickedImages.size < state.maxImagesToPick -> {
            // Display user selected images and placeholders up to state.minImagesToPick, with at
            // least one placeholder
            val remainingSlots = state.minImagesToPick - state.pickedImages.size
            state.pickedImages.size + if (remainingSlots > 0) remainingSlots else 1
        }
        else -> {
            // If we've selected the max number of images, display just them (without any
            // placeholders)
            state.pickedImages.size
        }
    }

    // Cell side is (gridSpacing - 32) / 3.1 dp. E.g. gridSpacing 360 gives 328 / 3.1 ≈ 105.8dp, so
    // about three cells fit per row. Every cell, picked or placeholder, calls the same
    // onCellClick.
    repeat(times = totalCellCount) { index ->
        Box(
            modifier = Modifier
                .padding(end = 8.dp, bottom = 8.dp)
                .size(((gridSpacing - 32) / 3.1f).dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .clickable { onCellClick() },
        ) {
            // Indices past the picked images are placeholders.
            if (index < state.pickedImages.size) {
                // Display the user's selected images
                AsyncImage(
                    model = state.pickedImages[index],
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // Display the placeholders that invite the user to choose more images
                Image(
                    painter = painterResource(R.drawable.face_qualabex),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            // Small "add" badge in the top end corner of every cell
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(ColorPalette.addBadgeBackground)
                    .align(Alignment.TopEnd),
            ) {
                // The add badge is drawn on picked images too, not only on placeholders.
                Icon(
                    painter = painterResource(R.drawable.ic_small_add),
                    contentDescription = null,
                    modifier = Modifier.padding(4.dp).size(20.dp),
                    tint = Color.White,
                )
            }
        }
    }
}
