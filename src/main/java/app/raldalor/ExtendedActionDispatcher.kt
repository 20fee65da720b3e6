package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

/**
 * Handles permission requests raised as extended view actions.
 * Returns true when the action was consumed.
 */
@OptIn(ExperimentalPermissionsApi::class)
class ExtendedActionDispatcher(
    private val singlePermissionStates: Map<Permission, ActionToggle>,
    private val multiplePermissionStates: Map<Permission, ActionHandle>,
    private val viewModel: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * Every AskForPermissions action returns true, even when neither map has a state for it or it
     * is neither single nor multiple. In those cases nothing is requested or queued. Any other
     * action returns false.
     */
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        return when (extendedAction) {
            is ViewAction.AskForPermissions -> {
                val permission = extendedAction.requiredPermission
                when (permission) {
                    is Permission.SinglePermission -> {
                        // The lookup uses the permission object as the key, so the map key must be
                        // equal to the requested permission. A missing entry does nothing.
                        val permissionState = singlePermissionStates[permission]
                        permissionState?.let {
                            // Skipping the rationale overrides shouldShowRationale, so the system
                            // request launches even when a rationale would be due.
                            if (!it.status.shouldShowRationale || extendedAction.skipRationale) {
                                // No rationale to show first - request right away
                                it.launchPermissionRequest()
                            } else {
                                // Let the view model show the rationale first
                                viewModel.addPendingPermission(permission)
                            }
                        }
                    }

                    is Permission.MultiplePermissions -> {
                        val permissionState = multiplePermissionStates[permission]
                        permissionState?.let {
                            if (!it.shouldShowRationale || extendedAction.skipRationale) {
                                // No rationale to show first - request right away
                                it.launchMultiplePermissionRequest()
                            } else {
                                // Let the view model show the rationale first
                                viewModel.addPendingPermission(permission)
                            }
                        }
                    }

                    else -> {}
                }
                // The action counts as consumed whatever happened in the branches above.
                true
            }

            else -> false
        }
    }
}
