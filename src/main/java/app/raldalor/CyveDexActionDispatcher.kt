package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

/**
 * Action dispatcher for the CyveDexDetails screen that handles permission actions.
 * Returns true when the action was consumed.
 */
@OptIn(ExperimentalPermissionsApi::class)
class CyveDexActionDispatcher(
    private val singlePermissionStates: Map<Permission, ActionToggle>,
    private val multiplePermissionStates: Map<Permission, ActionHandle>,
    private val viewModel: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * AskForPermissions always yields true, with or without a matching state. Other actions yield
     * false and are left for other handlers.
     */
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        return when (extendedAction) {
            is ViewAction.AskForPermissions -> {
                val permission = extendedAction.requiredPermission
                when (permission) {
                    is Permission.SinglePermission -> {
                        // The key must equal the requested permission. An absent state makes the
                        // action a no-op.
                        val permissionState = singlePermissionStates[permission]
                        permissionState?.let {
                            // The request launches at once unless a rationale is due and not
                            // skipped. In that case the view model holds it as pending.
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
                // This is true even when the branches above did nothing.
                true
            }

            else -> false
        }
    }
}
