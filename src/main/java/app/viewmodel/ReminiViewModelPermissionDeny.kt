/*
 * Forwards a refused permission to the view model's denyPermission.
 */
package app.viewmodel

import cyderel.BaseViewModel
import cyderel.Permission

fun reminiViewModelPermissionDeny(viewModel: BaseViewModel<*, *, *>, permission: Permission) {
    viewModel.denyPermission(permission)
}
