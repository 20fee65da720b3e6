package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class ExtendedActionHandler5(
    private val togglePermissionHandlers: LinkedHashMap<Permission, ActionToggle>,
    private val clickPermissionHandlers: LinkedHashMap<Permission, ActionHandle>,
    private val dispatcher: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * Answers true for any AskForPermissions action, registered or not, and false for every other
     * action, leaving the maps and dispatcher unchanged.
     */
    override operator fun invoke(extendedAction: ViewAction<*>): Boolean = when (extendedAction) {
        is ViewAction.AskForPermissions -> {
            when (extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val permission = extendedAction.requiredPermission
                    // The map is keyed by Permission equality, so an unknown permission returns
                    // null and the let block does nothing.
                    val handle = togglePermissionHandlers[permission]

                    handle?.let {
                        // A rationale that is due and not skipped sends the permission to the
                        // dispatcher as pending and launches nothing; skipRationale true, or no
                        // rationale due, launches the system dialog straight away.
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
                        // The group's single rationale flag governs all of its permissions
                        // together, so they are either pended or launched as one.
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
