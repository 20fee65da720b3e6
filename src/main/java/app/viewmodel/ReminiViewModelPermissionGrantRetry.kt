/*
 * Handles a grant on retry exactly as a first grant.
 */
package app.viewmodel

import cyderel.BaseViewModel
import cyderel.Permission

fun reminiViewModelPermissionGrantRetry(viewModel: BaseViewModel<*, *, *>, permission: Permission) {
    viewModel.grantPermission(permission)
}
