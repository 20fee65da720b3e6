/*
 * Composable cards that show a remote pack image loaded with Coil, with a fading placeholder while
 * the request runs and a bundled drawable if it fails. PackBannerCard and PackCard stack three
 * layers in a Box: the image, GradientBackground sized to the Box, and white title and subtitle
 * text anchored at the bottom, so later children draw over earlier ones. Each composable keeps its
 * own placeholder flag in remembered state, set from isSelected on first composition and cleared
 * by either the success or the error callback. PackThumbnail uses the same placeholder pattern
 * without the gradient or text.
 */
package app.dialogs

import app.api2.ExploreSectionTypeUIModel
import app.ui.components.ButtonStyle
import app.ui.components.NextStepButton
import app.ui.theme.AppTheme
import theme.ColorPalette
import theme.bannerBackground
import theme.blueMid
import theme.gradientTop
import theme.purpleDark
import app.typography.bodySmall
import app.typography.titleSmall
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.dormevan.dawn.ai.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder

/**
 * Paints a vertical gradient from gradientTop through Color.Unspecified to purpleDark. The Box has
 * no children, so its height comes only from the caller's modifier, which is why both cards pass
 * matchParentSize to cover the image under the text.
 */
@Composable
fun GradientBackground(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().background(
            Brush.verticalGradient(
                colors = listOf(
                    ColorPalette.gradientTop,
                    Color.Unspecified,
                    ColorPalette.purpleDark
                )
            )
        )
    )
}

/**
 * Banner card showing a pack image with a gradient overlay, title and subtitle at the bottom,
 * and a "Try Now" button when [onPackSelected] is given.
 *
 * @param isSelected Whether the loading placeholder is shown initially. It is hidden once the image
 * has loaded or failed to load.
 * @param cornerRadius Maximum width of the title.
 * @param imageAlignment Horizontal alignment of the title and subtitle.
 */
@Composable
fun PackBannerCard(
    imageUrl: String,
    title: String,
    subtitle: String,
    onPackSelected: (() -> Unit)?,
    modifier: Modifier = Modifier,
    background: Color = ColorPalette.blueMid.copy(alpha = 0.35f),
    contentVerticalPadding: Dp = 56.dp,
    textAlign: TextAlign = TextAlign.Start,
    imageAlignment: Alignment.Horizontal = Alignment.Start,
    cornerRadius: Dp = 200.dp,
    isSelected: Boolean = true
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
    ) {
        // The image sits in its own Box with bannerBackground. The outer Box takes its size from
        // this Box and the text Row, because matchParentSize children do not take part in
        // measuring it.
        Box(
            modifier = Modifier.background(ColorPalette.bannerBackground)
        ) {
            // Placeholder stays visible until the image request finishes
            var isPressed by remember { mutableStateOf(isSelected) }
            // Rebuilt only when imageUrl changes, so recomposition reuses the same request. The
            // disk cache is disabled for it, so the image is neither read from nor written to
            // Coil's disk cache.
            val request = remember(imageUrl) {
                ImageRequest.Builder(context)
                    .data(imageUrl)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .build()
            }
            // The placeholder uses the background color. Its fade highlight is that color with
            // alpha replaced by 0.25, not scaled, so the default blueMid at 0.35 fades against
            // 0.25 on a 1000 ms repeat. Both callbacks clear the flag, so a failed load shows
            // pack_placeholder_banner with no fade. The flag is remembered without a key, so a new
            // imageUrl does not bring the placeholder back.
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = isPressed,
                        color = background,
                        shape = RoundedCornerShape(0.dp),
                        highlight = PlaceholderHighlight.fade(
                            highlightColor = background.copy(alpha = 0.25f),
                            animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000))
                        )
                    ),
                error = painterResource(R.drawable.pack_placeholder_banner),
                onSuccess = { isPressed = false },
                onError = { isPressed = false },
                contentScale = ContentScale.Crop
            )
        }
        // Drawn after the image, the gradient lies over the picture but under the text Row.
        // matchParentSize stretches it to the whole outer Box.
        GradientBackground(modifier = Modifier.matchParentSize())
        // Anchored to the bottom with contentVerticalPadding (56.dp by default) above and below.
        // Raising that value lifts the text further from the bottom edge.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp, vertical = contentVerticalPadding),
            verticalAlignment = Alignment.Bottom
        ) {
            // weight(1f) gives the text column the width left after the Spacer and button, so long
            // titles wrap instead of pushing the button out.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = imageAlignment
            ) {
                // The title's width is capped by cornerRadius (200.dp by default) and it is cut at
                // three lines with an ellipsis. The subtitle below has no width cap and is cut at
                // two lines.
                Text(
                    text = title,
                    modifier = Modifier.widthIn(max = cornerRadius),
                    color = Color.White,
                    textAlign = textAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = AppTheme.typography.title18
                )
                Text(
                    text = subtitle,
                    color = Color.White,
                    textAlign = textAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.body14
                )
            }
            // With a null callback neither the 12.dp spacer nor the button is composed, and the
            // text column takes the full row width.
            if (onPackSelected != null) {
                Spacer(modifier = Modifier.width(12.dp))
                NextStepButton(
                    onClick = onPackSelected,
                    text = "Try Now",
                    iconRes = R.drawable.ic_next_no_arrow,
                    modifier = Modifier,
                    style = ButtonStyle.PRIMARY_DEFAULT_WHITE,
                    textStyle = AppTheme.typography.button,
                    height = 44.dp,
                    shape = RoundedCornerShape(14.dp),
                    contentPadding = PaddingValues(vertical = 12.dp),
                    enabled = true,
                    spacing = 10f,
                    loading = false
                )
            }
        }
    }
}

/**
 * Fixed-size, clickable card whose width and height come from exploreSectionTypeUIModel.size. The
 * same model picks the fallback drawable and the text styles. SQUARE_BIG uses the square drawable
 * with titleSmall and bodySmall. Every other value uses the vertical drawable with title20 and
 * body16.
 */
@Composable
fun PackCard(
    imageUrl: String,
    title: String,
    subtitle: String,
    padding: PaddingValues = PaddingValues(18.dp, 14.dp, 18.dp, 14.dp),
    onPackSelected: () -> Unit,
    exploreSectionTypeUIModel: ExploreSectionTypeUIModel,
    backgroundColor: Color = ColorPalette.blueMid.copy(alpha = 0.35f),
    isSelected: Boolean = true
) {
    val context = LocalContext.current
    // clip comes before clickable, so the touch indication is trimmed to the 20.dp rounded corners
    // along with the image and gradient.
    Box(
        modifier = Modifier
            .size(exploreSectionTypeUIModel.size.width, exploreSectionTypeUIModel.size.height)
            .clip(RoundedCornerShape(20.dp))
            .clickable { onPackSelected() }
    ) {
        // Placeholder stays visible until the image request finishes
        var isPressed by remember { mutableStateOf(isSelected) }
        val request = remember(imageUrl) {
            ImageRequest.Builder(context)
                .data(imageUrl)
                .diskCachePolicy(CachePolicy.DISABLED)
                .build()
        }
        // Used only as AsyncImage's error painter, shown when the request fails.
        val placeholderRes = when (exploreSectionTypeUIModel) {
            ExploreSectionTypeUIModel.SQUARE_BIG -> R.drawable.pack_placeholder_square
            else -> R.drawable.pack_placeholder_vertical
        }
        // matchParentSize makes the image fill the fixed card size, and Crop trims it to that
        // aspect ratio. The placeholder's 20.dp shape matches the clip.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .placeholder(
                    visible = isPressed,
                    color = backgroundColor,
                    shape = RoundedCornerShape(20.dp),
                    highlight = PlaceholderHighlight.fade(
                        highlightColor = backgroundColor.copy(alpha = 0.25f),
                        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000))
                    )
                ),
            error = painterResource(placeholderRes),
            onSuccess = { isPressed = false },
            onError = { isPressed = false },
            contentScale = ContentScale.Crop
        )
        GradientBackground(modifier = Modifier.matchParentSize())
        // The column spans the card width at the bottom, inset by padding (18.dp at the sides and
        // 14.dp at top and bottom by default). Title and subtitle have no line limits here.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(padding)
        ) {
            Text(
                text = title,
                color = Color.White,
                style = when (exploreSectionTypeUIModel) {
                    ExploreSectionTypeUIModel.SQUARE_BIG -> AppTheme.typography.titleSmall
                    else -> AppTheme.typography.title20
                }
            )
            Text(
                text = subtitle,
                color = Color.White,
                style = when (exploreSectionTypeUIModel) {
                    ExploreSectionTypeUIModel.SQUARE_BIG -> AppTheme.typography.bodySmall
                    else -> AppTheme.typography.body16
                }
            )
        }
    }
}

/**
 * A square 61.dp image with 16.dp rounded corners and no text or gradient. Unlike the cards, it
 * passes the URL string straight to AsyncImage instead of building a request with disk caching
 * disabled. Its error drawable is always pack_placeholder_square.
 */
@Composable
fun PackThumbnail(
    imageUrl: String,
    isSelected: Boolean = true,
    backgroundColor: Color = ColorPalette.blueMid.copy(alpha = 0.35f)
) {
    // Placeholder stays visible until the image request finishes
    var isPressed by remember { mutableStateOf(isSelected) }
    Box(
        modifier = Modifier
            .size(61.dp)
            .clip(RoundedCornerShape(16.dp))
    ) {
        // The flag is declared outside the Box here but works the same way: isSelected sets only
        // its first value, and either callback clears it.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .placeholder(
                    visible = isPressed,
                    color = backgroundColor,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(
                        highlightColor = backgroundColor.copy(alpha = 0.25f),
                        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000))
                    )
                ),
            error = painterResource(R.drawable.pack_placeholder_square),
            onSuccess = { isPressed = false },
            onError = { isPressed = false },
            contentScale = ContentScale.Crop
        )
    }
}
