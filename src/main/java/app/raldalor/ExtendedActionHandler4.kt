package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import permissions.ActionHandle
import permissions.ActionToggle

class ExtendedActionHandler4(
    private val togglePermissionHandlers: LinkedHashMap<Permission, ActionToggle>,
    private val clickPermissionHandlers: LinkedHashMap<Permission, ActionHandle>,
    private val dispatcher: BaseViewModel
) : (ViewAction) -> Boolean {
    /**
     * AskForPermissions always returns true, whether or not a handler exists for the permission,
     * so it is treated as consumed; all other actions return false for later handlers.
     */
    override operator fun invoke(extendedAction: ViewAction): Boolean = when (extendedAction) {
        is ViewAction.AskForPermissions -> {
            when (extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val permission = extendedAction.requiredPermission
                    // Single permissions go to toggle handlers and multiple ones to click
                    // handlers; no entry means nothing happens.
                    val handle = togglePermissionHandlers[permission]

                    handle?.let {
                        // A rationale that is wanted and not skipped queues the permission on the
                        // dispatcher; only otherwise does the handler run.
                        if(it.checkRationaleOnClick() && !extendedAction.skipRationale) {
                            dispatcher.addPendingPermission(extendedAction.requiredPermission)
                        }
                        else it.toggleAction()
                    }

                }
                is Permission.MultiplePermissions -> {
                    val permission = extendedAction.requiredPermission
                    val handle = clickPermissionHandlers[permission]
                    handle?.let {
                        if(it.checkRationaleOnClick() && !extendedAction.skipRationale) {
                            dispatcher.addPendingPermission(extendedAction.requiredPermission)
                        }
                        else it.performAction()
                    }
                }
            }
            true
        }
        else -> false
    }
}
