/*
 * Forwards a granted permission to the view model's grantPermission.
 */
package app.viewmodel

import cyderel.BaseViewModel
import cyderel.Permission

fun reminiViewModelPermissionGrant(viewModel: BaseViewModel<*, *, *>, permission: Permission) {
    viewModel.grantPermission(permission)
}
