package app.navigation2

/**
 * The place in the app an interstitial ad is asked for (NavigationCommand.ShowAd).
 */
enum class AdLocation
