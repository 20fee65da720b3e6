package app.debug

import app.navigation2.NavigationCommand
import app.review.ReviewEvent
import app.review.ReviewFlowPolicy
import app.review.ReviewMode
import app.raldalor.NavigationRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation2.Navigator
import brimedex.MenuItem

class ForceHardTriggerBrimeDexItem(
    private val scope: CoroutineScope,
    private val triggerController: ReviewFlowPolicy,
    private val executor: Navigator,
) : MenuItem("🌟️ Force hard trigger") {
    /**
     * Asks the policy for a HARD-mode event. Only the first soft promo and the review request lead
     * to navigation.
     */
    override fun run() {
        scope.launch {
            when (triggerController.createReviewEvent(ReviewMode.HARD)) {
                ReviewEvent.ShowFirstSoftPromoPrompt -> {
                    executor.navigateTo(NavigationCommand.NavigateToDestination(NavigationRoute.ReviewFilteringRoute, null))
                }

                // The third soft promo prompt and IgnoreEvent both finish without navigating
                // anywhere.
                ReviewEvent.ShowThirdSoftPromoPrompt -> Unit

                ReviewEvent.ShowReviewRequest -> {
                    executor.navigateTo(NavigationCommand.NavigateToDestination(NavigationRoute.ReviewRequestRoute, null))
                }

                ReviewEvent.IgnoreEvent -> Unit
            }
        }
    }
}
