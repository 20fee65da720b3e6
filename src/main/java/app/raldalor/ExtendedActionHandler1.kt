/*
 * Routes a permission-request action to the matching Accompanist permission state: a single
 * permission uses a PermissionState (aliased ActionToggle) and a group uses a
 * MultiplePermissionsState (aliased ActionHandle). Either the system request is launched, or, when
 * a rationale is due and not skipped, the permission is handed to the view model as pending.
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
class ExtendedActionHandler1(
    private val togglePermissionHandlers: LinkedHashMap<Permission, ActionToggle>,
    private val clickPermissionHandlers: LinkedHashMap<Permission, ActionHandle>,
    private val dispatcher: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * Returns true for every AskForPermissions action, even when no state is registered for its
     * permission, and returns false for any other action without touching the maps or the view
     * model.
     */
    override operator fun invoke(extendedAction: ViewAction<*>): Boolean = when (extendedAction) {
        is ViewAction.AskForPermissions -> {
            when (extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val permission = extendedAction.requiredPermission
                    // The lookup uses the permission's equals and hashCode as the key, so a
                    // permission with no registered state gives null and the let block below is
                    // skipped.
                    val handle = togglePermissionHandlers[permission]

                    handle?.let {
                        // When a rationale is due and the action does not skip it, nothing is
                        // launched and the permission is parked on the dispatcher instead; in
                        // every other case the system dialog is launched at once.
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
                        // For a group, the flag comes from the MultiplePermissionsState as a
                        // whole, so the whole group goes to pending or is launched together.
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
