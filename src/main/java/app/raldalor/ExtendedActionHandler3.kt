package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class ExtendedActionHandler3(
    private val togglePermissionHandlers: LinkedHashMap<Permission, ActionToggle>,
    private val clickPermissionHandlers: LinkedHashMap<Permission, ActionHandle>,
    private val dispatcher: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * Gives true for any AskForPermissions action, including when its permission has no registered
     * state, and false for all other actions, which are left untouched.
     */
    override operator fun invoke(extendedAction: ViewAction<*>): Boolean = when (extendedAction) {
        is ViewAction.AskForPermissions -> {
            when (extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val permission = extendedAction.requiredPermission
                    // Keyed by Permission equality; a missing entry returns null, and then neither
                    // the launch nor the pending branch runs.
                    val handle = togglePermissionHandlers[permission]

                    handle?.let {
                        // The request is only launched when no rationale is due or the action sets
                        // skipRationale; otherwise the dispatcher records the permission as
                        // pending and nothing is shown by this handler.
                        if(it.status.shouldShowRationale && !extendedAction.skipRationale) {
                            dispatcher.addPendingPermission(extendedAction.requiredPermission)
                        }
                        else it.launchPermissionRequest()
                    }

                }
                is Permission.MultiplePermissions -> {
                    val permission = extendedAction.requiredPermission
                    val handle = clickPermissionHandlers[permission]
                    handle?.let {
                        // The group-level flag decides for all members at once, so the group is
                        // either wholly pending or wholly launched.
                        if(it.shouldShowRationale && !extendedAction.skipRationale) {
                            dispatcher.addPendingPermission(extendedAction.requiredPermission)
                        }
                        else it.launchMultiplePermissionRequest()
                    }
                }
            }
            true
        }
        else -> false
    }
}
