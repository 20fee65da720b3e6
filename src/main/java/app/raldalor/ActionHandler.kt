package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import permissionstate.ActionHandle
import permissionstate.ActionToggle

/**
 * Returns true for every AskForPermissions action, even one with no toggle or handle, so it counts
 * as consumed. Any other action returns false.
 */
class ActionHandler(
    val toggleStates: Map<Permission, ActionToggle>,
    val imageStates: Map<Permission, ActionHandle>,
    val viewModel: BaseViewModel,
) : Function1<ViewAction, Boolean> {
    override fun invoke(extendedAction: ViewAction): Boolean {
        if (extendedAction is ViewAction.AskForPermissions) {
            when (val perm = extendedAction.requiredPermission) {
                is Permission.SinglePermission -> {
                    val toggle = toggleStates[perm] ?: return true
                    // If already granted and the rationale isn't skipped, the permission is queued
                    // on the view model instead of being toggled.
                    if (toggle.isGranted() && !extendedAction.skipRationale) {
                        viewModel.addPendingPermission(perm)
                    } else {
                        toggle.toggle()
                    }
                }
                is Permission.MultiplePermissions -> {
                    val imgState = imageStates[perm] ?: return true
                    if (imgState.isGranted() && !extendedAction.skipRationale) {
                        viewModel.addPendingPermission(perm)
                    } else {
                        imgState.handleDenied()
                    }
                }
            }
            return true
        }
        return false
    }
}
