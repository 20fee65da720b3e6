package app.qualabex

import app.analytics4.EntryPoint
import app.navigation2.Navigator
import app.paywall.openPaywall
import app.raldalor.PaywallResult

/** The qualabex screens' name for [openPaywall]: opens the paywall and waits for its result. */
internal suspend fun navigateToPaywall(navigationManager: Navigator, entryPoint: EntryPoint): PaywallResult? =
    openPaywall(navigationManager, entryPoint)
