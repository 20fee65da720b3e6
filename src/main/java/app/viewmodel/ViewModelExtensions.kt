/*
 * Composable helpers that work through a view model's action queue, held in actionsLiveData, one
 * action per composition. bindActionExecutor adapts a plain action handler into the ViewAction
 * handler that consumePendingAction expects. consumePendingAction runs the head of the queue and
 * removes it only when the handler reports success.
 */
package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import cyderel.BaseViewModel
import cyderel.ViewAction

@Composable
fun <VMState, ViewState, Action> BaseViewModel<VMState, ViewState, Action>.bindActionExecutor(
    executeAction: (Action) -> Unit
) {
    val viewModel = this
    // The handler is kept across recompositions until executeAction changes. AskForPermissions
    // returns false, so it stays at the head and blocks every later action.
    val executeAction2: (ViewAction<Action>) -> Boolean = remember(executeAction) {
        { extendedAction: ViewAction<Action> ->
            when (extendedAction) {
                is ViewAction.ActualAction -> {
                    executeAction.invoke(extendedAction.action)
                    true
                }
                is ViewAction.AskForPermissions -> false
            }
        }
    }
    viewModel.consumePendingAction(executeAction2)
}

@Composable
fun <VMState, ViewState, Action> BaseViewModel<VMState, ViewState, Action>.consumePendingAction(
    executeAction: (ViewAction<Action>) -> Boolean
) {
    val viewModel = this
    // The state is null until the LiveData first emits, and each new list triggers recomposition.
    val asState = viewModel.actionsLiveData.asFlow().collectAsState(initial = null)
    val pendingActions = asState.value
    if (pendingActions != null) {
        val nextAction = pendingActions.firstOrNull()
        if (nextAction != null && executeAction.invoke(nextAction)) {
            // Removal works on the latest LiveData value, not the collected snapshot, so actions
            // appended meanwhile are kept. Writing back the shorter list recomposes and runs the
            // next action: with [A, B], A runs and [B] is set, then B runs and [] is set.
            val list = viewModel.actionsLiveData.value
            if (list != null) {
                val mutableList = list.toMutableList()
                if (!mutableList.isEmpty()) {
                    mutableList.removeAt(0)
                }
                viewModel.actionsLiveData.setValue(mutableList)
            }
        }
    }
}
