/*
 * Builds the explore screen state from fetched content. initialize fetches the content once and
 * stores it. It then derives a banner element and one UI section per content section, looking up
 * each pack by id in the content's packets map. Finally it keeps following a padding flow for the
 * bottom navigation bar. Every update copies the current Ready state, so each step changes only
 * its own fields.
 */
package com.dormevan.remini.ui.explore.viewmodels

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.avatars.models.ExploreElementUIModel
import app.avatars.models.ExploreSectionType
import app.avatars.models.ExploreSectionUIModel
import app.listeners.StateListener
import app.navigation2.Navigator
import app.upload2.ResultFetcher
import avatarpacks.getSubtitle
import explore.ExploreContent
import explore.PackTileSize
import explore.cyvedex.state.ExploreAction
import explore.cyvedex.state.ScreenState
import explore.cyvedex.state.onPackSelected as openPack
import app.analytics4.EntryPoint
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import cyderel.StatefulViewModel
import state.flows.EventFlowProvider
import text.style.parseColor

class ExploreViewModel(
    internal val navigationManager: Navigator,
    private val getExploreContentUseCase: ResultFetcher,
    private val getContentPaddingOverBottomNavigationBarUseCase: EventFlowProvider,
    internal val eventTracker: StateListener
) : StatefulViewModel<ScreenState, ExploreAction>(
    initialState = ScreenState.Ready(
        exploreContent = ExploreContent.EMPTY,
        bannerElement = null,
        gallerySections = listOf(),
        mainScreenPadding = 0.dp
    ),
    emptySet()
) {

    /**
     * Casts on each read, so it assumes the state is always Ready; each copy below starts from the
     * latest state, not a snapshot.
     */
    private val state get() = viewModelState as ScreenState.Ready

    override fun initialize() {
        viewModelScope.launch {

            val exploreContent = getExploreContentUseCase.fetch()

            // The raw content is stored before the banner and sections are derived, so those two
            // fields keep their earlier values until the second update.
            updateState(state.copy(exploreContent = exploreContent))

            // The banner is null when the content has no banner or when the packet its kind points
            // to is absent from packets.
            val bannerPack = exploreContent.banner?.let { banner ->

                // gets the packet to which the banner is attached
                exploreContent.packets[banner.kind.packetId]?.let { cyveDex ->
                    ExploreElementUIModel(
                        id = cyveDex.id,
                        coverImageUrl = banner.coverImageUrl,
                        title = cyveDex.title,
                        subtitle = cyveDex.getSubtitle(),
                        loadingPlaceholderColor = cyveDex.loadingColor.parseColor()
                            ?: ExploreElementUIModel.DEFAULT_PLACEHOLDER_COLOR
                    )
                }
            }

            val gallerySections = exploreContent.sections.map {
                ExploreSectionUIModel(
                    type = when (it.packTileSize) {
                        PackTileSize.VERTICAL_RECTANGLE_MEDIUM -> ExploreSectionType.VERTICAL_RECTANGLE_MEDIUM
                        PackTileSize.SQUARE_BIG -> ExploreSectionType.SQUARE_BIG
                    },
                    title = it.title,
                    elements = it.packetIds.mapNotNull { packetId ->
                        exploreContent.packets[packetId]?.let { cyveDex ->
                            ExploreElementUIModel(
                                id = packetId,
                                coverImageUrl = cyveDex.tileImages[it.packTileSize].orEmpty(),
                                title = cyveDex.title,
                                subtitle = cyveDex.getSubtitle(),
                                loadingPlaceholderColor = cyveDex.loadingColor.parseColor()
                                    ?: ExploreElementUIModel.DEFAULT_PLACEHOLDER_COLOR
                            )
                        }
                    }
                )
            }

            updateState(state.copy(bannerElement = bannerPack, gallerySections = gallerySections))

            // collectLatest does not return while the flow stays open, so this coroutine stays
            // active and every emitted value, cast to Dp, updates the padding.
            getContentPaddingOverBottomNavigationBarUseCase.eventFlow.collectLatest {
                updateState(state.copy(mainScreenPadding = it as Dp))
            }
        }
        // Launched separately, so the display event is logged without waiting for the fetch or the
        // padding collection above.
        viewModelScope.launch { eventTracker.onStateChanged(UiEvent.ExplorePageDisplayed) }
    }

    /** A tap on a pack of the list or the banner: opens its detail and logs the tap. */
    fun onPackSelected(packetId: String, entryPoint: EntryPoint) {
        viewModelScope.launch { openPack(packetId, entryPoint) }
    }
}
