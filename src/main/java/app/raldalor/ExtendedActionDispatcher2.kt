/*
 * Turns a request-permissions view action into either a pending rationale on the view model or a
 * direct system permission request. The state for the requested permission comes from one of two
 * maps supplied at construction, one keyed by single permissions and one by grouped permissions.
 * The result is true for any request-permissions action, even when nothing was done, and false for
 * every other action.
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
class ExtendedActionDispatcher2(
    private val itemStates: Map<Permission.SinglePermission, ActionToggle>,
    private val imageItemStates: Map<Permission.MultiplePermissions, ActionHandle>,
    private val viewModel: BaseViewModel<*, *, *>
): (ViewAction<*>) -> Boolean {
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        val action = extendedAction
        if (action is ViewAction.AskForPermissions) {
            // Show the rationale dialog when needed, otherwise launch the permission request
            when (val permission = action.requiredPermission) {
                is Permission.SinglePermission -> {
                    // A permission with no entry in the map is still reported as handled, so the
                    // action is dropped without a request.
                    val item = itemStates[permission] ?: return true
                    // The view model receives the permission only when a rationale is due and the
                    // action does not skip it; with skipRationale true the request launches
                    // directly.
                    if ((item.status.shouldShowRationale && !action.skipRationale)) {
                        viewModel.addPendingPermission(permission)
                    } else {
                        item.launchPermissionRequest()
                    }
                }
                is Permission.MultiplePermissions -> {
                    val item = imageItemStates[permission] ?: return true
                    if ((item.shouldShowRationale && !action.skipRationale)) {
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
