/*
 * Queues a permission as pending unless it is already pending, so repeated requests add no
 * duplicates.
 */
package app.viewmodel

import cyderel.BaseViewModel
import cyderel.Permission

fun reminiViewModelPermissionRequest(viewModel: BaseViewModel<*, *, *>, permission: Permission) {
    if (!viewModel.pendingPermissions.contains(permission)) {
        viewModel.addPendingPermission(permission)
    }
}
