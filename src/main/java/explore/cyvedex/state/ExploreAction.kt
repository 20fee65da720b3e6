package explore.cyvedex.state

/**
 * One-shot actions of the Explore screen; the screen sends none of its own, only permission requests.
 */
sealed class ExploreAction
