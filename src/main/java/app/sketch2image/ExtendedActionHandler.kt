/*
 * Handles the permission-request view action for a screen, given permission states keyed by the
 * app's Permission type. A single permission is looked up in the per-permission map and a group in
 * the group map, and each either launches the system request at once or is parked on the view
 * model as pending when a rationale should come first. The Boolean result tells the caller whether
 * the action was consumed.
 */
package app.sketch2image

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
internal class ExtendedActionHandler(
    private val switches: Map<Permission, ActionToggle>,
    private val buttons: Map<Permission, ActionHandle>,
    private val viewModel: BaseViewModel<*, *, *>,
) : (ViewAction<*>) -> Boolean {
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        var handled = false
        if (extendedAction is ViewAction.AskForPermissions) {
            val requiredPermission = extendedAction.requiredPermission
            // A Permission missing from its map is silently skipped here, yet the action is still
            // reported as handled.
            when (requiredPermission) {
                is Permission.SinglePermission -> switches[requiredPermission]?.let { perm ->
                    val viewModel = this.viewModel
                    // With shouldShowRationale true and skipRationale false the request is
                    // deferred; if either flag is the other way, the request launches.
                    if (!perm.status.shouldShowRationale || extendedAction.skipRationale) {
                        perm.launchPermissionRequest()
                    } else {
                        viewModel.addPendingPermission(requiredPermission)
                    }
                }

                is Permission.MultiplePermissions -> buttons[requiredPermission]?.let { perm ->
                    val viewModel = this.viewModel
                    if (!perm.shouldShowRationale || extendedAction.skipRationale) {
                        perm.launchMultiplePermissionRequest()
                    } else {
                        viewModel.addPendingPermission(requiredPermission)
                    }
                }
            }
            // Any AskForPermissions returns true; every other action returns false.
            handled = true
        }
        return handled
    }
}
