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
class TutorialActionDispatcher(
    private val singlePermissionStates: Map<Permission, ActionToggle>,
    private val multiplePermissionStates: Map<Permission, ActionHandle>,
    private val viewModel: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * It returns true for any AskForPermissions, matched or not, and false for everything else.
     */
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        return when (extendedAction) {
            is ViewAction.AskForPermissions -> {
                val permission = extendedAction.requiredPermission
                when (permission) {
                    is Permission.SinglePermission -> {
                        // A missing entry in the single-permission map leaves the action without
                        // effect.
                        val permissionState = singlePermissionStates[permission]
                        permissionState?.let {
                            // skipRationale wins over shouldShowRationale. Only when a rationale
                            // is due and not skipped does the permission go to the view model.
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
                        // The multiple-permission map is keyed by the whole group, so only an
                        // equal group object finds its state.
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
                // The action counts as consumed even if no state matched.
                true
            }

            else -> false
        }
    }
}
