/*
 * Handles a refusal on retry exactly as a first refusal.
 */
package app.viewmodel

import cyderel.BaseViewModel
import cyderel.Permission

fun reminiViewModelPermissionDenyRetry(viewModel: BaseViewModel<*, *, *>, permission: Permission) {
    viewModel.denyPermission(permission)
}
