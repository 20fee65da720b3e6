package app.raldalor

/** The paywall routes as the graph names them; the trigger paywalls' arguments are ResultRoute.TriggerPaywallRoute's. */
object PaywallRoute {
    object TriggerPaywallRoute {
        val navArguments = ResultRoute.TriggerPaywallRoute.navArguments
    }
}
