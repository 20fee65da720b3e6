/*
 * Contract for choosing which paywall route to trigger for an entry point.
 */
package app.navigation3

import app.analytics4.EntryPoint
import app.raldalor.ResultRoute

interface PaywallScreenUseCase {

    suspend fun <T : Any> getPaywallScreen(entryPoint: EntryPoint): ResultRoute.TriggerPaywallRoute<T>
}
