/*
 * Draws one 144 dp wide cell of a lazy list: a square image, or a blurred card for flagged items,
 * followed by a caption in which each @me is highlighted. Clicking the cell reports the prompt and
 * the index. The image comes from items, but the caption text and the end padding follow examples.
 */
package app.qualabex

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.LocalAppTypography
import app.ui.style.TagStyle
import app.ui.text.TaggedText
import app.ui.text.TextTag
import app.qualabex.components.BlurredImageCard
import coil.compose.AsyncImage
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

@Composable
internal fun LazyItemScope.PromptItemsContent(
    items: List<AvatarImageUiModel>,
    onItemClick: (String, Int) -> Unit,
    prompt: String,
    examples: List<AvatarImageUiModel>,
    onAddClick: () -> Unit,
    index: Int
) {
    // items must contain index or this throws; examples may be shorter, because the caption falls
    // back below.
    val item = items[index]
    // Remembered per cell, so a recomposition does not bring the shimmer back once a load result
    // has arrived.
    val isLoading = remember { mutableStateOf(true) }
    // Only the first cell gets start padding, and only the cell at examples.size - 1 gets end
    // padding; with five examples, index 4 gets 16 dp at the end. With a single example, index 0
    // takes the first branch, so that cell gets no end padding.
    val modifier = if (index == 0) {
        Modifier
            .padding(start = 16.dp)
            .width(144.dp)
            .clickable(onClick = remember(onItemClick, prompt, index) { { onItemClick(prompt, index) } })
    } else if (index == examples.size - 1) {
        Modifier
            .padding(end = 16.dp)
            .width(144.dp)
            .clickable(onClick = remember(onItemClick, prompt, index) { { onItemClick(prompt, index) } })
    } else {
        Modifier
            .width(144.dp)
            .clickable(onClick = remember(onItemClick, prompt, index) { { onItemClick(prompt, index) } })
    }
    Column(modifier = modifier) {
        // Blurred items skip the network image and its 500 ms repeating shimmer, and show
        // BlurredImageCard wired to onAddClick.
        if (item.blurred) {
            BlurredImageCard(
                onAddClick,
                Modifier
                    .width(144.dp)
                    .aspectRatio(1.0f)
                    .clip(RoundedCornerShape(12.dp))
            )
        } else {
            // Shimmer placeholder is shown until the image has loaded or failed
            AsyncImage(
                model = item.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(144.dp)
                    .aspectRatio(1.0f)
                    .clip(RoundedCornerShape(12.dp))
                    .placeholder(
                        visible = isLoading.value,
                        color = AppColors.neutral.copy(alpha = 0.15f),
                        shape = RoundedCornerShape(7.dp),
                        highlight = PlaceholderHighlight.shimmer(
                            highlightColor = AppColors.neutral.copy(alpha = 0.35f),
                            animationSpec = infiniteRepeatable(animation = tween(durationMillis = 500))
                        )
                    ),
                onSuccess = remember(isLoading) { { isLoading.value = false } },
                onError = remember(isLoading) { { isLoading.value = false } },
                contentScale = ContentScale.Crop
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Uses the example at the same index when one exists, else the fixed default text, so a
        // shorter examples list does not throw here.
        val examplePrompt = examples.getOrNull(index)?.prompt ?: "A beautiful portrait of @me"
        // Each @me is wrapped in me_tag markers, so "Me @me" becomes "Me {me_tag}@me{/me_tag}",
        // and the TextTag of that name draws it bold in the accent colour.
        TaggedText(
            examplePrompt.replace("@me", "{me_tag}@me{/me_tag}"),
            Modifier.padding(horizontal = 8.dp),
            Color.White,
            style = LocalAppTypography.current.caption,
            tags = listOf(TextTag("me_tag", TagStyle(bold = true, color = AppColors.accent)))
        )
    }
}
