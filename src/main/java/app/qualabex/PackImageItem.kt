/*
 * Draws one square, clickable tile in a finished pack's image grid. The tile is chosen by index
 * from items. A blurred image is drawn blurred, and tapping it calls onCancel. An unblurred image
 * opens on tap through onSelect and has a download button in its corner. That button calls
 * onAction with SAVING, the image's url, an empty string and the pack name.
 */
package app.qualabex

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.airesult.ResultAction
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import theme.ColorPalette
import app.qualabex.AvatarImageUIModel as AvatarImageUiModel

/**
 * One image of a finished pack (QualabexResultScreen's grid). A blurred image only calls
 * [onCancel] (the paywall); otherwise a tap opens it ([onSelect]) and the download button saves it
 * through [onAction] with the image's url and pack name.
 */
@Composable
fun DownloadItemContent(
    items: List<AvatarImageUiModel>,
    onSelect: (Int) -> Unit,
    onCancel: () -> Unit,
    index: Int,
    onAction: (Int, ResultAction, String, String, String, Context) -> Unit,
    context: Context,
) {
    // index must lie within items, because items[index] throws IndexOutOfBoundsException
    // otherwise.
    val image = items[index]
    // The tile has 4 dp padding, fills the width and is made square by aspectRatio(1f). It is
    // clipped to 12 dp corners before clickable, so the tap area follows the rounded shape. A tap
    // branches on isBlurred, sending blurred images to onCancel and all others to onSelect(index).
    Box(
        modifier = Modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable { if (image.isBlurred) onCancel() else onSelect(index) },
    ) {
        // Crop fills the square without distortion, and a blurred image also gets a 24 dp blur.
        // The title is used as the content description.
        AsyncImage(
            model = image.url,
            contentDescription = image.title,
            modifier = if (image.isBlurred) Modifier.fillMaxSize().blur(24.dp) else Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The download button is left out for blurred images, so they can't be saved from the
        // grid.
        if (!image.isBlurred) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(ColorPalette.overlayAlpha40)
                    .clickable { onAction(index, ResultAction.SAVING, image.url, "", image.packName, context) },
            ) {
                // The 20 dp icon inside 8 dp padding gives a 36 dp button, set 8 dp in from the
                // bottom-end corner. It has no content description of its own.
                Icon(painterResource(R.drawable.ic_download), null, Modifier.padding(8.dp).size(20.dp), tint = Color.White)
            }
        }
    }
}
