/*
 * Draws one square tile for an avatar image. A placeholder entry shows a card that runs followUp.
 * Any other entry shows the image, an expand icon and a download button. Tapping the tile or the
 * expand icon passes the tile's index to onIndexChange. The download button passes the index,
 * avatar and context to updateProcessImageTask. It reads processImageTask from uiState to dim and
 * disable itself while a task is pending, and shows a spinner while a saving task matches this
 * avatar's url.
 */
package app.qualabex

import android.content.Context
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.airesult.ResultAction
import theme.ColorPalette
import app.qualabex.components.PlaceholderCard
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder

@Composable
fun DownloadItemContent(
    pagerProfiles: List<AvatarImageUiModel>,
    currentIndex: Int,
    onIndexChange: (Int) -> Unit,
    uiState: AvatarsUiState,
    updateProcessImageTask: (Int, AvatarImageUiModel, Context) -> Unit,
    followUp: () -> Unit,
    context: Context,
) {
    // currentIndex must be a valid index into pagerProfiles, or this lookup throws
    // IndexOutOfBoundsException.
    val avatar = pagerProfiles[currentIndex]
    // Shows the loading placeholder until the image has loaded or failed
    val isLoading = remember { mutableStateOf(true) }
    // The tile fills the width and is kept square by aspectRatio(1f). Clipping to 12dp corners
    // here also crops the image and overlays drawn inside it.
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .padding(bottom = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable { onIndexChange(currentIndex) },
    ) {
        // The placeholder branch never reads uiState, so it works in any state. The image branch
        // casts uiState to AvatarsUiState.Loaded and throws ClassCastException for other states.
        if (avatar.isPlaceholder) {
            PlaceholderCard({ followUp() }, Modifier.fillMaxSize())
        } else {
            // Both onSuccess and onError clear isLoading, so the fading placeholder also goes away
            // after a failed load. The fade highlight repeats with a 500 ms tween while the load
            // is in progress.
            AsyncImage(
                model = avatar.url,
                contentDescription = null,
                modifier = Modifier.placeholder(
                    visible = isLoading.value,
                    color = ColorPalette.placeholder.copy(alpha = 0.15f),
                    shape = RoundedCornerShape(7.dp),
                    highlight = PlaceholderHighlight.fade(
                        highlightColor = ColorPalette.placeholder.copy(alpha = 0.35f),
                        animationSpec = infiniteRepeatable(tween(500)),
                    ),
                ),
                onSuccess = { isLoading.value = false },
                onError = { isLoading.value = false },
                contentScale = ContentScale.Crop,
            )
            // The expand icon sits at the top-left corner and triggers the same onIndexChange call
            // as tapping the tile.
            Icon(
                painterResource(R.drawable.ic_expand),
                null,
                Modifier
                    .align(Alignment.TopStart)
                    .padding(12.dp)
                    .size(16.dp)
                    .clickable { onIndexChange(currentIndex) },
                tint = Color.White,
            )
            // The button dims to half opacity whenever any processImageTask exists, even one for
            // another avatar, which matches the enabled check on the inner Box.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(8.dp)
                    .alpha(if ((uiState as AvatarsUiState.Loaded).processImageTask != null) 0.5f else 1f)
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(ColorPalette.buttonBackground)
                        .clickable(enabled = (uiState as AvatarsUiState.Loaded).processImageTask == null) {
                            // This runs only while processImageTask is null, so tapping repeatedly
                            // does not start a second task from this button while one is pending.
                            updateProcessImageTask(currentIndex, avatar, context)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner needs both a SAVING task type and an index equal to this
                    // avatar's url. For example, a SAVING task for another url dims and disables
                    // this button but keeps the download icon.
                    val processImageTask = (uiState as AvatarsUiState.Loaded).processImageTask
                    if (processImageTask?.processImageTaskType == ResultAction.SAVING
                        && processImageTask?.index == avatar.url) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(8.dp).size(20.dp),
                            strokeWidth = 3.5.dp,
                        )
                    } else {
                        // The icon uses the same padding and size as the spinner, so the button
                        // keeps its size when it switches between the two.
                        Icon(
                            painterResource(R.drawable.ic_download),
                            null,
                            Modifier.padding(8.dp).size(20.dp),
                            tint = Color.White,
                        )
                    }
                }
            }
        }
    }
}
