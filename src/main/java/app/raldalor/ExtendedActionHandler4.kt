package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class ExtendedActionHandler4(
    private val togglePermissionHandlers: LinkedHashMap<Permission, ActionToggle>,
    private val clickPermissionHandlers: LinkedHashMap<Permission, ActionHandle>,
    private val dispatcher: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * Every AskForPermissions action yields true, even if its permission has no registered state;
     * any other action yields false and causes nothing.
     */
    override operator fun invoke(extendedAction: ViewAction<*>): Boolean = when (extendedAction) {
        is ViewAction.AskForPermissions -> {
            when (extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val permission = extendedAction.requiredPermission
                    // The lookup relies on Permission equality; an unregistered permission gives
                    // null, and the request is dropped without any feedback.
                    val handle = togglePermissionHandlers[permission]

                    handle?.let {
                        // With a rationale due and skipRationale false, the permission goes onto
                        // the dispatcher's pending list instead of being launched; with
                        // skipRationale true or no rationale due, the system request starts
                        // immediately.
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
                        // One flag covers the whole MultiplePermissionsState, so its members are
                        // never split between pending and launched.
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
