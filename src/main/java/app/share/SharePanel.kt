/*
 * Builds the share dialog's body as a composable lambda. It shows a square, cropped image under a
 * darkening gradient, with an optional link chip and title at the bottom left and share and
 * download buttons at the bottom right. A close button sits over the top-left corner. One optional
 * progress task controls both the dimming and disabling of the action buttons and which button
 * shows a spinner. A button shows a spinner only when the task's action type matches that button
 * and the task's url equals the shown item's url, so a task for another image still disables the
 * buttons but leaves plain icons.
 */
package app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.airesult.ProcessImageTask
import app.airesult.ResultAction
import app.qualabex.AvatarImageUIModel as AvatarImageUiModel
import app.ui.theme.AppTheme
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import theme.ColorPalette

// Content of the share dialog: the image with its overlays, the share/download actions and the close button.
internal fun SharePanel(
    onDismissClicked: () -> Unit,
    message: AvatarImageUiModel,
    onShareClicked: (() -> Unit)?,
    onDownloadClicked: (() -> Unit)?,
    progress: ProcessImageTask?,
    link: String?,
    item: AvatarImageUiModel,
): @Composable () -> Unit = {
    Box {
        // The column wraps only the image box. Everything else is either stacked inside that box
        // or layered over the column by the outer Box.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image sets this box's size, so the overlays that match or fill it cover exactly
            // the picture area.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Full width plus aspectRatio(1f) makes the image square, and Crop fills that
                // square without letterboxing. The bundled drawable is shown if loading fails.
                AsyncImage(
                    model = message.url,
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1f),
                    error = painterResource(R.drawable.astronaut_on_a_spaghetti_plate_3d_render),
                    contentScale = ContentScale.Crop,
                )

                // The gradient runs from fully transparent at the top to 50% black at the bottom,
                // so the white text and icons near the lower edge stay readable on light images.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Black.copy(alpha = 0f),
                                    Color.Black.copy(alpha = 0.5f),
                                ),
                            ),
                        )
                )

                // fillMaxSize inside the image box makes the row cover the whole picture, and
                // Bottom alignment pins both the text column and the action column to the lower
                // edge.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxSize(),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // weight(1f) gives the text whatever width the action column leaves, so a long
                    // title wraps instead of pushing the buttons out of view.
                    Column(
                        modifier = Modifier
                            .padding(start = 20.dp, bottom = 20.dp)
                            .weight(1f),
                    ) {
                        // Without a link the chip is skipped, but the title block still draws its
                        // own 8dp spacer above the title.
                        if (link != null) {
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(100.dp))
                                    .background(ColorPalette.translucent40),
                            ) {
                                // One line with an ellipsis keeps a long link to a single chip row
                                // within the weighted column width.
                                Text(
                                    text = link,
                                    modifier = Modifier
                                        .align(Alignment.TopStart)
                                        .padding(horizontal = 6.dp, vertical = 3.dp),
                                    color = Color.White,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTheme.typography.title13,
                                )
                            }
                        }
                        if (message.title != null) {
                            // The spacer belongs to the title block, so the gap appears only when
                            // a title exists, whether or not a link is shown.
                            Spacer(
                                modifier = Modifier
                                    .height(8.dp),
                            )
                            // Wrapping the title in SelectionContainer lets the user select and
                            // copy the title text.
                            SelectionContainer {
                                // The enclosing check already rules out null here, so orEmpty only
                                // satisfies the String parameter type.
                                Text(
                                    text = message.title.orEmpty(),
                                    color = Color.White,
                                    style = AppTheme.typography.title24,
                                )
                            }
                        }
                    }

                    // The action column appears if at least one callback exists. When the other
                    // callback is null, its button is still drawn and clickable, but tapping it
                    // does nothing.
                    if (onShareClicked != null || onDownloadClicked != null) {
                        // widthIn(min = 8.dp) keeps at least an 8dp gap between the text column
                        // and the buttons.
                        Spacer(
                            modifier = Modifier
                                .widthIn(min = 8.dp),
                        )
                        // Actions are dimmed and disabled while an image task is running
                        Column(
                            modifier = Modifier
                                .padding(end = 16.dp, bottom = 16.dp)
                                .alpha(if (progress == null) 1f else 0.5f),
                        ) {
                            // Taps are ignored while any progress task exists, whatever image the
                            // task belongs to, because enabled only checks progress against null.
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(ColorPalette.greyLight)
                                    .clickable(enabled = progress == null) { onShareClicked?.invoke() },
                                contentAlignment = Alignment.Center,
                            ) {
                                // For example, a SHARING task whose url equals item.url shows the
                                // spinner here. A SAVING task for the same url, or a SHARING task
                                // for a different url, keeps the share icon.
                                if (progress?.processImageTaskType == ResultAction.SHARING && progress?.url == item.url) {
                                    // 13dp padding on each side plus a 24dp size gives 50dp, the
                                    // same as the icon branch, so the button keeps its size when
                                    // it switches to the spinner.
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .padding(13.dp)
                                            .size(24.dp),
                                        strokeWidth = 3.5.dp,
                                    )
                                } else {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_share),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(13.dp)
                                            .size(24.dp),
                                        tint = Color.White,
                                    )
                                }
                            }
                            // This is an 8dp vertical gap between the share and download buttons.
                            Spacer(
                                modifier = Modifier
                                    .height(8.dp),
                            )
                            // The download button follows the same enable and dimming rules as the
                            // share button, but its tap calls the download callback.
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(ColorPalette.greyLight)
                                    .clickable(enabled = progress == null) { onDownloadClicked?.invoke() },
                                contentAlignment = Alignment.Center,
                            ) {
                                // The spinner shows only for a SAVING task on this item's url. A
                                // SHARING task leaves the download icon in place while still
                                // disabling the tap.
                                if (progress?.processImageTaskType == ResultAction.SAVING && progress?.url == item.url) {
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .padding(13.dp)
                                            .size(24.dp),
                                        strokeWidth = 3.5.dp,
                                    )
                                } else {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_download),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(13.dp)
                                            .size(24.dp),
                                        tint = Color.White,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Close button
        Surface(
            modifier = Modifier
                .padding(20.dp)
                .clip(CircleShape)
                .size(32.dp)
                .clickable { onDismissClicked() }
                .background(Color.White),
            color = Color.White,
        ) {
            // The icon sits in the 32dp white circle drawn by the surrounding surface, which the
            // outer Box places in its top-start corner with 20dp padding, over the image.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
            )
        }
    }
}
