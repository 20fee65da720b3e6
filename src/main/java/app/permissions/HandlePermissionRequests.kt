package app.permissions

import androidx.compose.runtime.Composable
import app.viewmodel.consumePendingAction
import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction

/**
 * Handles the permission requests the view model queues (askForPermissions): each one is marked
 * pending and handed to [launchRequest], which launches the system request. Other actions are left
 * in the queue for the screen's own action handler.
 */
@Composable
fun <VMState, ViewState, Action> HandlePermissionRequests(
    viewModel: BaseViewModel<VMState, ViewState, Action>,
    launchRequest: (Permission) -> Unit,
) {
    viewModel.consumePendingAction { action ->
        when (action) {
            is ViewAction.AskForPermissions -> {
                viewModel.addPendingPermission(action.requiredPermission)
                launchRequest(action.requiredPermission)
                true
            }
            is ViewAction.ActualAction -> false
        }
    }
}
