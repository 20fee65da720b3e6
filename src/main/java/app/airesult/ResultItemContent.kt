/*
 * Shows the result image at itemIndex as a card filling a Box. A rounded, clickable magic badge is
 * overlaid top-start when selectedIds reaches that index. Clicking the card calls onItemClick, and
 * clicking the badge calls onIndexClick with the pager's page.
 */
package app.airesult

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState as ImageState
import app.theme.AppColors
import com.dormevan.dawn.ai.R

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun ResultItemContent(
    items: List<AIResultUiState.AIResultImage>,
    itemIndex: Int,
    imageState: ImageState,
    onItemClick: () -> Unit,
    selectedIds: List<String>,
    onIndexClick: (Int) -> Unit,
) {
    // Precondition: itemIndex must lie in items.indices, or indexing throws.
    val item = items[itemIndex]
    
    Box(
        modifier = Modifier
    ) {
        ResultItemCard(
            Modifier.fillMaxSize(),
            item,
            imageState = imageState,
            onClick = onItemClick,
        )
        // Magic badge for items that have an entry in selectedIds
        if (selectedIds.getOrNull(itemIndex) != null) {
            // Reached whenever selectedIds.size > itemIndex, because the list holds no nulls. For
            // example, two ids badge items 0 and 1 only; the id value is never compared with the
            // item. The click sends imageState.currentPage, not itemIndex. Padding comes before
            // clip, leaving a 10dp margin outside the rounded background.
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.magicBadgeBackground)
                    .clickable { onIndexClick(imageState.currentPage) }
                    .align(Alignment.TopStart),
                contentAlignment = Alignment.Center,
            ) {
                // The 24dp icon plus 13dp padding on each side makes a 50dp badge.
                // contentDescription is null, so accessibility services announce nothing for it.
                Icon(
                    painter = painterResource(R.drawable.ic_magic),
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
