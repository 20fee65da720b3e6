/*
 * Handles a pack tap on Explore. It first opens the pack detail route for the tapped id. It then
 * records an OpenPackButtonTapped event with the entry point and, for section taps, the section
 * position.
 */
package explore.cyvedex.state

import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import app.navigation2.NavigationCommand
import app.raldalor.MainRoute
import com.dormevan.remini.ui.explore.viewmodels.ExploreViewModel

internal suspend fun ExploreViewModel.onPackSelected(
    packetId: String,
    entryPoint: EntryPoint,
) {
    // Taps made before the screen reaches Ready are ignored, with no navigation and no event.
    val currentState = viewModelState as? ScreenState.Ready ?: return
    // An id missing from the loaded packets also stops here, before any navigation.
    if (currentState.exploreContent.packets[packetId] == null) return

    // Navigate to detail screen
    navigationManager.navigateTo(route = NavigationCommand.NavigateTo(MainRoute.PackDetail(packetId), null))

    // 1-based index of the first section containing the pack, 0 if none
    val sectionIndex = if (entryPoint == EntryPoint.SECTION_PACK) {
        currentState.exploreContent.sections.indexOfFirst { section ->
            packetId in section.packetIds
        } + 1
    } else {
        // Any other entry point reports a null sectionPosition.
        null
    }

    // Tracking
    eventTracker.onStateChanged(
        event = UiEvent.OpenPackButtonTapped(
            packId = packetId,
            position = entryPoint,
            sectionPosition = sectionIndex,
        ),
    )
}
