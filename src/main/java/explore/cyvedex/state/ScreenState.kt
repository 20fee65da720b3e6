package explore.cyvedex.state

import androidx.compose.ui.unit.Dp
import app.avatars.models.ExploreElementUIModel
import app.avatars.models.ExploreSectionUIModel
import explore.ExploreContent

/**
 * State of the Explore screen.
 *
 * @property exploreContent The base explore content data.
 * @property bannerElement The banner element, or null if there is none.
 * @property gallerySections The gallery sections shown on the screen.
 * @property mainScreenPadding The padding of the main screen content.
 */
sealed class ScreenState {
    /**
     * Represents the fully loaded screen state.
     */
    data class Ready(
        val exploreContent: ExploreContent,
        val bannerElement: ExploreElementUIModel?,
        val gallerySections: List<ExploreSectionUIModel>,
        val mainScreenPadding: Dp,
    ) : ScreenState()
}
