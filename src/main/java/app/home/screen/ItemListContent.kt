/*
 * Emits one rounded, clickable card per gallery image straight into the caller's layout rather
 * than into a lazy list, so the caller decides how the cards are arranged. Each card's height
 * comes from the image orientation. The picture loads asynchronously under a fading placeholder,
 * with overlays for an optional aspect-ratio badge and the prompt. A click reports the item's
 * index in the array. Each card keeps its own loading flag, cleared by either the success or the
 * error callback. That flag drives both the placeholder and the gradient scrim.
 */
package app.home.screen

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.generation.model.GalleryImage
import app.generation.model.ImageOrientation
import app.theme.AppColors
import app.ui.theme.AppTheme
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder

@Composable
fun ItemListContent(items: Array<GalleryImage>, onItemClick: (Int) -> Unit){
  // Without a key() wrapper, each remembered loading flag is tied to the card's position in this
  // loop, not to the image at that position.
  items.forEachIndexed { index, item_ ->
    val isLoading = remember { mutableStateOf(true) }

    Box(
      modifier = Modifier
        .padding(horizontal = 4.dp)
        .padding(bottom = 8.dp)
        .clickable { onItemClick.invoke(index) }
        .fillMaxWidth()
        .clip(RoundedCornerShape(10.dp))
        .aspectRatio(
          when (item_.orientation) {
            // The ratio is width over height. For a card 180dp wide, portrait gives 270dp tall,
            // landscape 120dp and square 180dp. The when covers every orientation because it is
            // used as a value.
            ImageOrientation.PORTRAIT -> 2f / 3f
            ImageOrientation.LANDSCAPE -> 1.5f
            ImageOrientation.SQUARE -> 1f
          }
        )
    ) {
      // If loading fails, the bundled fallback drawable is shown instead. Because onError also
      // clears isLoading, the placeholder fade stops and the scrim and text appear over the
      // fallback.
      AsyncImage(
        model = item_.uri,
        contentDescription = null,
        error = painterResource(R.drawable.astronaut_on_a_spaghetti_plate_3d_render),
        contentScale = ContentScale.Crop,
        modifier = Modifier.placeholder(
          visible = isLoading.value,
          color = AppColors.PlaceholderBackground,
          shape = RoundedCornerShape(7.dp),
          highlight = PlaceholderHighlight.fade(
            highlightColor = AppColors.PlaceholderFade,
            animationSpec = infiniteRepeatable(tween(durationMillis = 1000))
          )
        ),
        onSuccess = { isLoading.value = false },
        onError = { isLoading.value = false }
      )

      // Gradient scrim drawn over the image once loading has finished
      if (!isLoading.value) {
        // Fades from transparent at the top to 50% black at the bottom, so the white prompt text
        // stays readable. It is drawn only after loading, so it never covers the placeholder.
        Box(
          Modifier
            .matchParentSize()
            .background(
              Brush.verticalGradient(
                listOf(Color.Black.copy(alpha = 0f), Color.Black.copy(alpha = 0.5f))
              )
            )
        )
      }

      // The badge is shown only when the image has an aspectRatio value.
      if (item_.aspectRatio != null) {
        Box(
          Modifier
            .padding(7.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(AppColors.BadgeBackground)
        ) {
          // The badge box has no alignment of its own, so it sits at the card's top-start by the
          // parent Box's default, inset by 7dp.
          Text(
            text = item_.aspectRatio ?: "",
            modifier = Modifier
              .align(Alignment.TopStart)
              .padding(horizontal = 6.dp, vertical = 3.dp),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.title16Wide
          )
        }
      }

      // The prompt is pinned to the bottom-start over the scrim and cut to two lines with an
      // ellipsis.
      Text(
        text = item_.prompt,
        modifier = Modifier
          .align(Alignment.BottomStart)
          .padding(horizontal = 15.dp)
          .padding(bottom = 16.dp),
        color = Color.White,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = AppTheme.typography.body16
      )
    }
  }
}
