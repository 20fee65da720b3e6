package app.viewmodel

import androidx.compose.runtime.Composable
import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction

/**
 * consumePendingAction in the form the avatars-tab destinations (app/raldalor/QualabexScreens.kt)
 * call it: a pending permission request is consumed and its permission handed to [launchRequest];
 * any other action stays queued.
 */
@Composable
fun <VMState, ViewState, Action> BaseViewModel<VMState, ViewState, Action>.consumePendingRequest(
    launchRequest: (Permission) -> Unit
) {
    consumePendingAction { action ->
        if (action is ViewAction.AskForPermissions) {
            launchRequest(action.requiredPermission)
            true
        } else {
            false
        }
    }
}
