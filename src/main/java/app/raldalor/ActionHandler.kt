/*
 * Handles permission requests that arrive as view actions. An AskForPermissions action is matched
 * to its Accompanist permission state. The code then either adds it as a pending permission on the
 * view model, so a rationale can be shown, or launches the request.
 */
package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class ActionHandler(
    val toggleStates: Map<Permission, ActionToggle>,
    val imageStates: Map<Permission, ActionHandle>,
    val viewModel: BaseViewModel<*, *, *>,
) : Function1<ViewAction<*>, Boolean> {
    /**
     * Returns true for every AskForPermissions action, even one with no state in either map, and
     * false for any other action so the caller can route it elsewhere.
     */
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        if (extendedAction is ViewAction.AskForPermissions) {
            when (val perm = extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val toggle = toggleStates[perm] ?: return true
                    // If a rationale is due and the action does not skip it, nothing is launched
                    // and the permission is left pending on the view model; skipRationale = true
                    // always launches.
                    if (toggle.status.shouldShowRationale && !extendedAction.skipRationale) {
                        viewModel.addPendingPermission(perm)
                    } else {
                        toggle.launchPermissionRequest()
                    }
                }
                is Permission.MultiplePermissions -> {
                    val imgState = imageStates[perm] ?: return true
                    if (imgState.shouldShowRationale && !extendedAction.skipRationale) {
                        viewModel.addPendingPermission(perm)
                    } else {
                        imgState.launchMultiplePermissionRequest()
                    }
                }
            }
            return true
        }
        return false
    }
}
