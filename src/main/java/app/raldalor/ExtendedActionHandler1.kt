package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import permissions.ActionHandle
import permissions.ActionToggle

class ExtendedActionHandler1(
    private val togglePermissionHandlers: LinkedHashMap<Permission, ActionToggle>,
    private val clickPermissionHandlers: LinkedHashMap<Permission, ActionHandle>,
    private val dispatcher: BaseViewModel
) : (ViewAction) -> Boolean {
    /**
     * Every AskForPermissions action returns true, even when no handler is registered for it, so
     * the caller treats it as consumed; other actions return false and are left for another
     * handler.
     */
    override operator fun invoke(extendedAction: ViewAction): Boolean = when (extendedAction) {
        is ViewAction.AskForPermissions -> {
            when (extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val permission = extendedAction.requiredPermission
                    // Single permissions use toggle handlers and multiple ones use click handlers;
                    // a missing entry does nothing.
                    val handle = togglePermissionHandlers[permission]

                    handle?.let {
                        // If a rationale is wanted and not skipped, the permission is queued on
                        // the dispatcher instead of acted on.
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
