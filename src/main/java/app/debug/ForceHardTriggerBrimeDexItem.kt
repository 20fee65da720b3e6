/*
 * Debug menu entry that asks ReviewFlowPolicy for a review event in HARD mode and acts on the
 * returned PromptMode. SHOW_FILTERING and SHOW_NATIVE_REQUEST each open their own route, and the
 * other two values do nothing.
 */
package app.debug

import app.navigation2.NavigationCommand
import app.promptmode.PromptMode as ReviewEvent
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
    override fun run() {
        scope.launch {
            when (triggerController.createReviewEvent(ReviewMode.HARD)) {
                ReviewEvent.SHOW_FILTERING -> {
                    executor.navigateTo(NavigationCommand.NavigateTo(NavigationRoute.ReviewFilteringRoute, null))
                }

                // SHOW_CUSTOM_REQUEST and NONE both end the coroutine without navigating.
                ReviewEvent.SHOW_CUSTOM_REQUEST -> Unit

                ReviewEvent.SHOW_NATIVE_REQUEST -> {
                    executor.navigateTo(NavigationCommand.NavigateTo(NavigationRoute.ReviewRequestRoute, null))
                }

                ReviewEvent.NONE -> Unit
            }
        }
    }
}
