package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class ExtendedActionHandler(
    private val itemStates: Map<Permission.SinglePermission, ActionToggle>,
    private val imageItemStates: Map<Permission.MultiplePermissions, ActionHandle>,
    private val viewModel: BaseViewModel<*, *, *>
): (ViewAction<*>) -> Boolean {
    /**
     * Routes a request-permissions view action either to the view model as a pending rationale or
     * straight to the system permission prompt. The permission's state is looked up in one of two
     * constructor maps, for single or for grouped permissions. It returns true for every
     * request-permissions action, including ones it cannot act on, and false for any other action.
     */
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        val action = extendedAction
        if (action is ViewAction.AskForPermissions) {
            // Show the rationale dialog when needed, otherwise launch the permission request
            when (val permission = action.requiredPermission) {
                is Permission.SinglePermission -> {
                    // Without a state for this permission the action counts as handled, but no
                    // dialog and no request follow.
                    val item = itemStates[permission] ?: return true
                    // A due rationale defers to the view model unless the action sets
                    // skipRationale; in every other case the request is launched at once.
                    if ((item.status.shouldShowRationale) && !action.skipRationale) {
                        viewModel.addPendingPermission(permission)
                    } else {
                        item.launchPermissionRequest()
                    }
                }
                is Permission.MultiplePermissions -> {
                    val item = imageItemStates[permission] ?: return true
                    if ((item.shouldShowRationale) && !action.skipRationale) {
                        viewModel.addPendingPermission(permission)
                    } else {
                        item.launchMultiplePermissionRequest()
                    }
                }
            }
            return true
        }

        return false
    }
}
