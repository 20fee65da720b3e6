/*
 * Maps the review policy's decision onto the oracle's review action and ignores the trigger type.
 * runBlocking holds the calling thread until the lazily obtained policy resolves its action.
 */
package ramen

import app.oracle2.ReviewAction
import app.oracle2.TriggerType
import app.review.ReviewAction as ReviewFlowAction
import kotlinx.coroutines.runBlocking
import setup.AppComponent

internal class ReviewDecisionProvider(private val ramenConfiguration: RamenConfiguration) :
    AppComponent.ReviewTrackerProvider {
    override fun invoke(triggerType: TriggerType?): ReviewAction {
        return runBlocking {
            val reviewAction = ramenConfiguration.reviewFlowManager.get().resolveAction()

            // Because this when is the block's result, it must cover every ReviewFlowAction value,
            // so a new value needs a branch here.
            when (reviewAction) {
                ReviewFlowAction.SHOW_NATIVE_REVIEW_FLOW -> ReviewAction.SHOW_IN_APP_REVIEW_FLOW
                ReviewFlowAction.DO_NOTHING -> ReviewAction.DO_NOTHING
            }
        }
    }
}
