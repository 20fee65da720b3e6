package app.paywall

import app.analytics4.EntryPoint
import app.navigation2.NavigationCommand
import app.navigation2.Navigator
import app.raldalor.PaywallResult
import app.raldalor.ResultRoute

/**
 * Opens the paywall for [entrypoint] and waits until it closes; returns what the paywall sent back.
 */
suspend fun openPaywall(navigationManager: Navigator, entrypoint: EntryPoint): PaywallResult? {
    val command = NavigationCommand.ResultCommand.NavigateTo(ResultRoute.Paywall(entrypoint))
    navigationManager.navigateToScreen(command)
    return command.pendingResult.await() as PaywallResult?
}
