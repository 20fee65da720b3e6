package mainui

import app.avatars.models.AvatarGenerationState
import app.mainscreen.ui.NavigationSection

/**
 * State of the main screen: whether the bottom navigation bar is hidden (a paywall hides it), the
 * tabs it shows, and the progress of the avatar pack being generated, which the generating banner
 * shows.
 */
data class MainScreenState(
    val shouldHideBottomBar: Boolean,
    val sections: List<NavigationSection>,
    val packGenerationProgress: AvatarGenerationState,
)
