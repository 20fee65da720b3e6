package com.dormevan.remini.ui.qualabex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator as NavigationManager
import app.qualabex.QueueState
import app.qualabex.QualabexUploadStatus
import app.qualabex.upgradeAndSkipCoroutine
import kotlinx.coroutines.launch
import cyderel.StatefulViewModel

/**
 * Starts as Ready with no estimate; initialize puts in the hours read from saved state.
 */
class QualabexSkipTrainingQueueViewModel(
    val navigationManager: NavigationManager,
    private val savedStateHandle: SavedStateHandle
) :
    StatefulViewModel<QueueState, QualabexUploadStatus>(QueueState.Ready(null)) {

    /**
     * "2.5" becomes 2.5f, but any other non-numeric text makes toFloat throw
     * NumberFormatException.
     */
    override fun initialize() {
        // A missing or placeholder value counts as zero hours.
        val hoursEstimated =
            (savedStateHandle.get<String>("queue_hours_remaining") ?: "\$[NOINFO]\$")
                .replace("\$[NOINFO]\$", "0")
                .toFloat()

        // A new Ready is built from the estimate alone, so nothing from the previous state carries
        // over.
        updateState(
            when (viewModelState) {
                is QueueState.Ready -> QueueState.Ready(
                    queueHoursRemaining = hoursEstimated
                )
            }
        )
    }

    fun onModalDismissRequested() {
        viewModelScope.launch {
            // Navigation runs in its own coroutine.
            viewModelScope.launch {
                navigationManager.navigateBack(false)
            }
        }
    }

    /** Opens the paywall; a successful purchase skips the queue (see upgradeAndSkipCoroutine). */
    fun onUpgradeAndSkipQueueClicked() {
        viewModelScope.launch { upgradeAndSkipCoroutine(this@QualabexSkipTrainingQueueViewModel) }
    }

    /** Waiting in the queue closes the sheet without a result, as a dismiss does. */
    fun onWaitClicked() = onModalDismissRequested()
}
