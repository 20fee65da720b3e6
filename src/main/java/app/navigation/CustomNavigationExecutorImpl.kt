/*
 * Runs the purchase flows behind monetized destinations. handleRequest looks at a command's
 * destination and, for a subscription or a consumable screen, launches a coroutine in the caller's
 * scope that asks the purchase repository to buy with the attached activity. The outcome goes to
 * the destination's own deferred scope, which is what a suspended fetch awaits. attach has to
 * supply an activity first. Without one, the deferred gets a logged navigation error instead.
 * Other destinations are left untouched.
 */
package app.navigation

import android.app.Activity
import app.billing2.PurchaseRepository
import app.error.ReminiError
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.navigation4.ConsumablePurchaseScreen
import app.navigation4.CustomNavigationCommand
import app.navigation4.SubscriptionPurchaseScreen
import app.ui.hooks.ActivityHook
import app.ui.hooks.ScreenController
import app.error.logResult
import base.functional.Result
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CustomNavigationExecutorImpl(
    private val monetizationManager: PurchaseRepository,
    analyticsTracker: CompositeLogger,
    private val navigationManager: Provider<ScreenController>
) : ActivityHook {

    /**
     * Kept under the StateListener type because that is what logResult reports to. Only the
     * missing-activity errors are logged here.
     */
    private val analyticsTracker: StateListener = analyticsTracker

    /**
     * Read inside each launched coroutine, not when the request arrives, so an attach(null)
     * between the two sends the purchase down the error path.
     */
    private var activity: Activity? = null

    override fun attach(activity: Activity?) {
        this.activity = activity
    }

    override fun handleRequest(
        command: CustomNavigationCommand<*>,
        scope: CoroutineScope
    ) {
        when (val destination = command.destination) {
            is SubscriptionPurchaseScreen -> {
                scope.launch {
                    val result = activity?.let {
                        monetizationManager.upgradeSubscription(it, destination.subscriptionId)
                    }
                    if (result != null) {
                        // Completing the deferred resumes the caller suspended in
                        // ScreenController.fetch with this result.
                        destination.scope.complete(result)
                    } else {
                        // No activity attached or no purchase result: report a navigation error
                        val error = Result.Error(
                            ReminiError(
                                severity = 3,
                                category = ReminiError.Category.NAVIGATION,
                                domain = ReminiError.Domain.UNKNOWN,
                                throwable = Throwable("Activity has not been set")
                            )
                        )

                        error.logResult(analyticsTracker)
                        // The error still completes the deferred, so the awaiting caller gets a
                        // Result.Error rather than staying suspended.
                        destination.scope.complete(error)
                    }
                }
            }

            is ConsumablePurchaseScreen -> {
                scope.launch {
                    val result = activity?.let {
                        // Same flow as the subscription branch, but a one-off purchase keyed by
                        // consumableId.
                        monetizationManager.purchase(it, destination.consumableId)
                    }
                    if (result != null) {
                        destination.scope.complete(result)
                    } else {
                        val error =
                            Result.Error(
                                ReminiError(
                                    severity = 3,
                                    category = ReminiError.Category.NAVIGATION,
                                    domain = ReminiError.Domain.UNKNOWN,
                                    throwable = Throwable("Activity has not been set")
                                )
                            )
                        error.logResult(analyticsTracker)
                        destination.scope.complete(error)
                    }
                }
            }

            else -> Unit
        }
    }
}
