/*
 * Decides whether to show the native review flow and builds the matching event. resolveAction gets
 * a prompt mode from the enum provider, stores it and maps it to an action. createReviewEvent
 * returns the stored mode, sets it back to NONE, and resets the oracle listener for SOFT or
 * enables it for HARD. Calling createReviewEvent before any resolveAction returns NONE.
 */
package app.reviewflow

import app.oracle2.OracleListener
import app.promptmode.PromptMode
import app.review.ReviewAction
import app.review.ReviewFlowPolicy
import app.review.ReviewMode
import enums.EnumProvider

class ReviewFlowManagerImpl(private val oracleListener: OracleListener, enumProvider: EnumProvider) :
    ReviewFlowPolicy {
    private val enumProvider: EnumProvider = enumProvider
    private var promptMode = PromptMode.NONE

    override suspend fun resolveAction(): ReviewAction {
        // The cast throws ClassCastException if the provider returns a value that is not a
        // PromptMode.
        promptMode = enumProvider.resolveEnum() as PromptMode
        return when (promptMode) {
            PromptMode.SHOW_FILTERING, PromptMode.SHOW_CUSTOM_REQUEST, PromptMode.NONE -> {
                ReviewAction.DO_NOTHING
            }
            PromptMode.SHOW_NATIVE_REQUEST -> {
                ReviewAction.SHOW_NATIVE_REVIEW_FLOW
            }
        }
    }

    override fun createReviewEvent(mode: ReviewMode): PromptMode {
        // The event carries the mode the last resolveAction stored, which it clears, so each
        // resolved mode is handed out once.
        val event = promptMode
        promptMode = PromptMode.NONE
        when (mode) {
            ReviewMode.SOFT -> {
                oracleListener.reset()
            }
            ReviewMode.HARD -> {
                oracleListener.setEnabled(true)
            }
        }
        return event
    }
}
