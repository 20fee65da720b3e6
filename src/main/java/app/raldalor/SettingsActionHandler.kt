package app.raldalor

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction

/** The settings destination's pending-request handler (SettingsComposables): ExtendedActionHandler2 holds its body. */
@OptIn(ExperimentalPermissionsApi::class)
class SettingsActionHandler(
    itemStates: Map<Permission.SinglePermission, PermissionToggle>,
    imageItemStates: Map<Permission.MultiplePermissions, PermissionGroupAction>,
    viewModel: BaseViewModel<*, *, *>
) : (ViewAction<*>) -> Boolean by ExtendedActionHandler2(itemStates, imageItemStates, viewModel)
