/*
 * Builds the settings screen destination. It gets the view model through Hilt and builds state
 * maps from the view model's single and grouped permission lists. It then reports each
 * permission's outcome back through one-shot effects, and wires the action handler and dispatcher
 * before rendering the settings content.
 */
package app.raldalor

import app.viewmodel.ActionDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dormevan.remini.ui.settings.SettingsViewModel
import app.raldalor.loadImage as rememberActionHandle
import cyderel.Permission
import app.raldalor.PermissionToggle as ActionToggle
import app.settings.compose.SettingsScreen as SettingsContent

internal object SettingsComposables {
    /**
     * The permission lists are remembered, so the view model is queried once while this entry
     * stays composed, but the maps built from them are rebuilt on every recomposition.
     */
    val settingsScreen: @Composable (NavBackStackEntry) -> Unit = {
        val vm: SettingsViewModel = hiltViewModel()

        val permissionsToAskOnce = remember { vm.howManyTimesAskPermissionForOnceItems() }
        val itemStates = permissionsToAskOnce.filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, ActionToggle> { permission ->
                when (permission) { else -> throw NoWhenBranchMatchedException() }
            }
        val permissionsToAskAlways = remember { vm.howManyTimesAskPermissionForAlwaysItems() }
        val imageItemStates = permissionsToAskAlways.filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { permission ->
                rememberActionHandle(permission.permissions)
            }

        // Report the outcome of each permission to the view model once it is known
        for ((permission, state) in itemStates) {
            // Branches are checked in order: granted comes first; after that, only a permission
            // already requested is reported, as permanently denied without a rationale or as
            // denied with one.
            when {
                // Keyed on true, the effect runs once when this branch enters composition, not on
                // each recomposition.
                state.isGranted() -> LaunchedEffect(true) { vm.onPermissionGranted(permission) }
                !state.shouldShowRationale() -> if (state.isRequested()) {
                    LaunchedEffect(true) { vm.onPermissionPermanentlyDenied(permission) }
                }
                state.shouldShowRationale() -> if (state.isRequested()) {
                    LaunchedEffect(true) { vm.onPermissionDenied(permission) }
                }
                else -> {}
            }
        }
        for ((permission, state) in imageItemStates) {
            // Grouped permissions go through the same classification and the same view model
            // callbacks.
            when {
                state.isGranted() -> LaunchedEffect(true) { vm.onPermissionGranted(permission) }
                !state.shouldShowRationale() -> if (state.isRequested()) {
                    LaunchedEffect(true) { vm.onPermissionPermanentlyDenied(permission) }
                }
                state.shouldShowRationale() -> if (state.isRequested()) {
                    LaunchedEffect(true) { vm.onPermissionDenied(permission) }
                }
                else -> {}
            }
        }

        val extendedActionHandler = SettingsActionHandler(itemStates, imageItemStates, vm)

        ActionDispatcher(vm, dispatcher = extendedActionHandler)

        SettingsContent(vm)
    }
}
