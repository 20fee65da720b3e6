/*
 * When invoked, asks the view model to add the given permission to its pending permissions.
 */
package app.viewmodel

import cyderel.BaseViewModel
import cyderel.Permission

class RequirePermissionAction(
    private val viewModel: BaseViewModel<*, *, *>,
    private val requiredPermission: Permission,
) {
    suspend operator fun invoke() {
        val alreadyPending = requiredPermission in viewModel.pendingPermissions
        // Skipping a permission that is already pending keeps repeated calls from adding it twice.
        if (!alreadyPending) {
            viewModel.addPendingPermission(requiredPermission)
        }
    }
}
