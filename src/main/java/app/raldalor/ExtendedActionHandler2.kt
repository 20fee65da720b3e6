/*
 * Carries out AskForPermissions actions for a screen. The requested permission is looked up in the
 * map for its kind, and the matching Accompanist state either launches the system request or the
 * permission is passed to the view model's addPendingPermission.
 */
package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.shouldShowRationale

/**
 * Answers permission requests among the view model's extended actions; returns whether the action was handled.
 */
@OptIn(ExperimentalPermissionsApi::class)
class ExtendedActionHandler2(
    @JvmField val itemStates: Map<Permission.SinglePermission, PermissionState>,
    @JvmField val toggleStates: Map<Permission.MultiplePermissions, MultiplePermissionsState>,
    @JvmField val viewModel: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        // Remains false only when the action is not AskForPermissions.
        var z = false
        if (extendedAction is ViewAction.AskForPermissions) {
            val permission = extendedAction.requiredPermission
            if (permission is Permission.SinglePermission) {
                // A permission absent from itemStates is skipped without any request.
                val state = itemStates[permission]
                if (state != null) {
                    // Example: shouldShowRationale true with skipRationale false defers to
                    // addPendingPermission; with skipRationale true, the request is launched at
                    // once.
                    if (state.status.shouldShowRationale && !extendedAction.skipRationale) viewModel.addPendingPermission(permission)
                    else state.launchPermissionRequest()
                }
            } else if (permission is Permission.MultiplePermissions) {
                val state = toggleStates[permission]
                if (state != null) {
                    if (state.shouldShowRationale && !extendedAction.skipRationale) viewModel.addPendingPermission(permission)
                    else state.launchMultiplePermissionRequest()
                }
            }
            // Set for every AskForPermissions action, even when no state was found or the
            // permission fits neither branch.
            z = true
        }
        return z
    }
}
