package app.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 *  Returns a flow telling whether the user is premium: the value of
 *  [MonopolyImpl.purchasesFlow] (the debug override) when it is set, otherwise whether the oracle setup
 *  shows active subscriptions or one of the premium settings.
 */
internal class SafeSetupFlowProvider(
    private val monopoly: MonopolyImpl
) : () -> Flow<Boolean> {
    /**
     * A non-null connectedState wins outright, even false over a setup with active subscriptions;
     * with neither value, the result is false.
     */
    override fun invoke(): Flow<Boolean> =
        combine(monopoly.oracle.safeSetup, monopoly.purchasesFlow()) { setup, connectedState ->
            when {
                connectedState != null -> connectedState
                setup != null ->
                    setup.me.activeSubscriptionsIds.isNotEmpty() ||
                            setup.settings.isBaselineUser ||
                            setup.settings.isFreeUser
                else -> false
            }
        }

}
