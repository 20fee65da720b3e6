/*
 * Renders the explore screen by turning a view model's state into one vertical list: an optional
 * banner card on top, horizontally scrolling pack sections below, and a trailing spacer. Nothing
 * is drawn until the state is Ready. Every pack tap reaches the single onPackSelected callback
 * with the pack id and an entry point: BANNER_PACK for the banner, SECTION_PACK for section cards.
 * The showBanner flag travels down as each card's enabled flag, so when it is false the cards get
 * no click handler.
 */
package explore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.avatars.models.ExploreElementUIModel
import app.avatars.models.ExploreSectionUIModel
import app.dialogs.PackBannerCard
import app.ui.components.ThreeSlotRow
import app.ui.theme.AppTheme
import theme.ColorPalette
import app.viewmodel.bindActionExecutor
import app.analytics4.EntryPoint as EventTrigger
import com.dormevan.remini.ui.explore.viewmodels.ExploreViewModel
import explore.cyvedex.state.ScreenState

@Composable
fun ExploreScreen(
    viewModel: ExploreViewModel
) {
    // The view model's action executor binding is given an empty lambda as its only handler.
    viewModel.bindActionExecutor { }
    PackList(
        state = viewModel.viewState,
        onPackSelected = viewModel::onPackSelected
    )
}

@Composable
fun PackList(
    state: ScreenState,
    onPackSelected: (String, EventTrigger) -> Unit,
    showBanner: Boolean = true
) {
    // Non-Ready states render nothing at all, and the smart cast to Ready used below depends on
    // this early return.
    if (state !is ScreenState.Ready) {
        return
    }
    Box(
        modifier = Modifier
            .background(ColorPalette.white)
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            item {
                PackItemContent(state, onPackSelected, showBanner)
            }

            // When a banner exists, each section is drawn 32dp higher so the first one overlaps
            // the banner's bottom edge. Only index 0 gets rounded top corners and its own white
            // background to cover that overlap.
            itemsIndexed(
                items = state.gallerySections
            ) { index, section ->
                Column(
                    modifier = Modifier
                        .offset(y = if (state.bannerElement != null) (-32).dp else 0.dp)
                        .then(
                            if (index == 0) Modifier
                                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                                .fillMaxWidth()
                                .background(ColorPalette.white)
                            else Modifier
                        )
                ) {
                    // The first section sits directly under the list top unless a banner precedes it
                    if (index != 0 || state.bannerElement != null) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    PackSection(
                        modifier = Modifier.fillMaxWidth(),
                        section = section,
                        onPackSelected = onPackSelected,
                        showLabels = showBanner
                    )
                }
            }

            item {
                ListSpacer(state)
            }

        }
    }
}

@Composable
private fun ListSpacer(
    state: ScreenState.Ready
) {
    // Height is mainScreenPadding minus 32dp, floored at zero: 80dp of padding gives 48dp, while
    // 20dp gives 0dp rather than a negative height.
    Spacer(
        modifier = Modifier.height(maxOf(state.mainScreenPadding - 32.dp, 0.dp))
    )
}

@Composable
private fun PackItemContent(
    state: ScreenState.Ready,
    onPackSelected: (String, EventTrigger) -> Unit,
    enabled: Boolean
) {
    val bannerElement = state.bannerElement
    // The banner fills the width but is capped at 341dp tall, and enabled decides whether it can
    // be tapped.
    PackItem(
        pack = bannerElement,
        onClick = remember(state, onPackSelected) {
            {
                // The remembered lambda is rebuilt when state or callback changes and re-reads
                // bannerElement at tap time, so a null banner makes the tap do nothing.
                val element = state.bannerElement
                if (element != null) {
                    onPackSelected(element.id, EventTrigger.BANNER_PACK)
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 341.dp),
        enabled = enabled
    )
}

@Composable
fun PackItem(
    pack: ExploreElementUIModel?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true

) {
    Box(
        modifier = modifier
    ) {
        // A null pack skips the banner card. With enabled false, takeIf passes a null click
        // handler. The same modifier is applied to both the Box and the card.
        pack?.let {
            PackBannerCard(
                imageUrl = it.coverImageUrl,
                title = it.title,
                subtitle = it.subtitle,
                onPackSelected = onClick.takeIf { enabled },
                modifier = modifier,
                background = it.loadingPlaceholderColor
            )
        }
        // The ThreeSlotRow is emitted for every pack, including null, and is stacked over the card
        // inside the Box.
        ThreeSlotRow(
            start = { PackDetailsTitleLambda(pack)(currentComposer, 0) }
        )
    }
}

@Composable
fun PackSection(
    modifier: Modifier = Modifier,
    section: ExploreSectionUIModel,
    onPackSelected: (String, EventTrigger) -> Unit,
    showLabels: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp)
) {
    Column(
            modifier = modifier,
        ) {
            // The title uses the same contentPadding as the row, so it lines up with the first
            // card.
            Text(
                text = section.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding),
                color = Color.Black,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body16Wide,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Pack items in horizontal scroll
            LazyRow(
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each card gets its own SectionPackClick, which reports the element's id with
                // SECTION_PACK.
                items(section.elements) { element ->
                    PackItem(
                        pack = element,
                        onClick = SectionPackClick(onPackSelected, element),
                        enabled = showLabels
                    )
                }
            }
        }
}
