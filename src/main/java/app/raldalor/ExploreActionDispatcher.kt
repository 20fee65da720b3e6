package app.raldalor

import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState as ActionHandle
import com.google.accompanist.permissions.PermissionState as ActionToggle
import com.google.accompanist.permissions.shouldShowRationale

/**
 * Action dispatcher for the Explore screen that handles permission actions.
 * Returns true when the action was consumed.
 */
@OptIn(ExperimentalPermissionsApi::class)
class ExploreActionDispatcher(
    private val singlePermissionStates: Map<Permission, ActionToggle>,
    private val multiplePermissionStates: Map<Permission, ActionHandle>,
    private val viewModel: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean {
    /**
     * Only AskForPermissions is consumed, and it always returns true, including when no state
     * matches. Every other action returns false so another handler can take it.
     */
    override fun invoke(extendedAction: ViewAction<*>): Boolean {
        return when (extendedAction) {
            is ViewAction.AskForPermissions -> {
                val permission = extendedAction.requiredPermission
                when (permission) {
                    is Permission.SinglePermission -> {
                        // The key must equal the requested permission. With no matching state, the
                        // request is neither launched nor queued.
                        val permissionState = singlePermissionStates[permission]
                        permissionState?.let {
                            // The request launches directly when no rationale is due or the action
                            // sets skipRationale. Otherwise the permission waits on the view
                            // model.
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
                // This is true even when nothing was launched or queued.
                true
            }

            else -> false
        }
    }
}
