package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class ExtendedActionHandler22(
    private val togglePermissionHandlers: LinkedHashMap<Permission, ActionToggle>,
    private val clickPermissionHandlers: LinkedHashMap<Permission, ActionHandle>,
    private val dispatcher: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * Returns true for each AskForPermissions action, whether or not a state is registered for it,
     * and returns false for any other action with no side effects.
     */
    override operator fun invoke(extendedAction: ViewAction<*>): Boolean = when (extendedAction) {
        is ViewAction.AskForPermissions -> {
            when (extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val permission = extendedAction.requiredPermission
                    // The map is keyed by Permission equality, so an unregistered permission
                    // yields null and the request is silently dropped.
                    val handle = togglePermissionHandlers[permission]

                    handle?.let {
                        // A due rationale that the action does not skip diverts the permission to
                        // the view model's pending list rather than launching; skipRationale true,
                        // or no rationale due, launches the system dialog directly.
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
                        // The rationale check is made once for the whole group, so no member is
                        // launched separately from the others.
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
