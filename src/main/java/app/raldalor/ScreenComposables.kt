package app.raldalor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.viewmodel.consumePendingAction
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel
import com.dormevan.remini.ui.explore.viewmodels.ExploreViewModel
import explore.ui.CyveDexDetailsScreen
import explore.ui.ExploreScreen
import multiplepermissions.rememberMultiplePermissionsState
import cyderel.Permission
import permissionstate.ActionHandle
import permissionstate.ActionToggle
import singlepermission.rememberPermissionState

/**
 * Navigation destination contents for the explore screens.
 * They wire the permission states of each view model to the screen UI.
 */
object ScreenComposables {

    /**
     * The remember calls inside the loops are matched by call order. The permission list and its
     * order must therefore stay stable across recompositions, or states get mixed up.
     */
    val exploreScreen: @Composable (NavBackStackEntry) -> Unit = {
        val exploreViewModel: ExploreViewModel = hiltViewModel()
        val permissions = exploreViewModel.observePermissions().filterIsInstance<Permission.SinglePermission>()
        val permissionState = buildMap<Permission, ActionToggle> {
            permissions.forEach { permission ->
                val state = rememberPermissionState()
                // A duplicate permission calls remember again and replaces the earlier map entry.
                put(permission, state)
            }
        }
        val multiplePermissions =
            exploreViewModel.observePermissions().filterIsInstance<Permission.MultiplePermissions>()
        val multiplePermissionsState = buildMap<Permission, ActionHandle> {
            // Each group's state is built from that group's own permissions list.
            multiplePermissions.forEach { multiplePermission ->
                val state = rememberMultiplePermissionsState(multiplePermission.permissions)
                put(multiplePermission, state)
            }
        }

        // React to the outcome of each permission request
        permissionState.forEach { (permission, state) ->
            when {
                // Branch order matters. Granted is checked first, and a permission not yet
                // requested and not granted triggers nothing.
                state.isGranted -> {
                    // A constant key runs the callback once while this branch stays composed.
                    // Leaving and re-entering the branch runs it again.
                    LaunchedEffect(true) { exploreViewModel.onPermissionGranted(permission) }
                }

                // A request that ends with no rationale due is reported as a permanent denial.
                !state.shouldShowRationale && state.wasRequested -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionPermanentlyDenied(permission) }
                }

                // A request that ends with a rationale due is reported as an ordinary denial,
                // which can be asked again.
                state.shouldShowRationale && state.wasRequested -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionDenied(permission) }
                }
            }
        }

        multiplePermissionsState.forEach { (permissions, state) ->
            when {
                // The group counts as granted only when every permission in it is.
                state.allGranted -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionGranted(permissions) }
                }

                // This uses the same permanent-denial rule as single permissions, applied to the
                // whole group.
                !state.shouldShowRationale && state.wasRequested -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionPermanentlyDenied(permissions) }
                }

                state.shouldShowRationale && state.wasRequested -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionDenied(permissions) }
                }
            }
        }

        // Route permission requests coming from the view model to the states above
        exploreViewModel.consumePendingAction(
            actionDispatcher = ExploreActionDispatcher(permissionState, multiplePermissionsState, exploreViewModel)
        )

        ExploreScreen(exploreViewModel)
    }

    /**
     * This mirrors exploreScreen for CyveDexDetailsViewModel, so changes to the permission
     * wiring apply to both.
     */
    val cyveDexDetailsScreen: @Composable (NavBackStackEntry) -> Unit = {
        val cyveDexDetailsViewModel = hiltViewModel<CyveDexDetailsViewModel>()
        val permissions = cyveDexDetailsViewModel.observePermissions().filterIsInstance<Permission.SinglePermission>()
        val permissionState = buildMap<Permission, ActionToggle> {
            // Remember calls are positional here too, so the permission order must not change
            // between compositions.
            permissions.forEach { permission ->
                val state = rememberPermissionState()
                put(permission, state)
            }
        }
        val multiplePermissions =
            cyveDexDetailsViewModel.observePermissions().filterIsInstance<Permission.MultiplePermissions>()
        val multiplePermissionsState = buildMap<Permission, ActionHandle> {
            multiplePermissions.forEach { multiplePermission ->
                val state = rememberMultiplePermissionsState(multiplePermission.permissions)
                put(multiplePermission, state)
            }
        }

        // React to the outcome of each permission request
        permissionState.forEach { (permission, state) ->
            when {
                // Granted is checked first. Neither denial branch fires for a granted permission.
                state.isGranted -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionGranted(permission) }
                }

                // A denial after a request with no rationale due is treated as permanent.
                !state.shouldShowRationale && state.wasRequested -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionPermanentlyDenied(permission) }
                }

                state.shouldShowRationale && state.wasRequested -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionDenied(permission) }
                }
            }
        }

        multiplePermissionsState.forEach { (permissions, state) ->
            when {
                // allGranted requires every permission in the group.
                state.allGranted -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionGranted(permissions) }
                }

                // A group denied after a request with no rationale due is reported as permanently
                // denied.
                !state.shouldShowRationale && state.wasRequested -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionPermanentlyDenied(permissions) }
                }

                state.shouldShowRationale && state.wasRequested -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionDenied(permissions) }
                }
            }
        }

        // Route permission requests coming from the view model to the states above
        cyveDexDetailsViewModel.consumePendingAction(
            actionDispatcher = CyveDexActionDispatcher(
                permissionState,
                multiplePermissionsState,
                cyveDexDetailsViewModel
            )
        )

        CyveDexDetailsScreen(cyveDexDetailsViewModel)
    }
}
