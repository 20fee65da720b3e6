/*
 * Supplies the content for the Explore and CyveDex details destinations. Each lambda gets its view
 * model through Hilt and builds one state per single permission and one per permission group the
 * view model reports. It turns each state's flags into a granted, permanently denied or denied
 * callback. Both state maps then go to a dispatcher that is handed to consumePendingAction before
 * the screen is drawn. The two lambdas run the same steps and differ only in view model,
 * dispatcher class and screen.
 */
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
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import cyderel.Permission
import app.raldalor.PermissionGroupAction as ActionHandle
import app.raldalor.PermissionToggle as ActionToggle

/**
 * Navigation destination contents for the explore screens.
 * They wire the permission states of each view model to the screen UI.
 */
@OptIn(ExperimentalPermissionsApi::class)
object ScreenComposables {

    /**
     * observePermissions is read twice, once per subtype. The maps are keyed by the Permission
     * objects themselves, so a dispatcher finds a state only for an action whose
     * requiredPermission equals one of these keys; any other permission is silently skipped, yet
     * the action still counts as consumed.
     */
    val exploreScreen: @Composable (NavBackStackEntry) -> Unit = {
        val exploreViewModel: ExploreViewModel = hiltViewModel()
        val permissions = exploreViewModel.observePermissions().filterIsInstance<Permission.SinglePermission>()
        val permissionState = buildMap<Permission, ActionToggle> {
            permissions.forEach { permission ->
                val state = rememberToggle(permission.permission)
                // put replaces an earlier entry for an equal Permission, so a duplicate in the
                // observed list keeps only the last state built for it.
                put(permission, state)
            }
        }
        val multiplePermissions =
            exploreViewModel.observePermissions().filterIsInstance<Permission.MultiplePermissions>()
        val multiplePermissionsState = buildMap<Permission, ActionHandle> {
            multiplePermissions.forEach { multiplePermission ->
                val state = loadImage(multiplePermission.permissions)
                put(multiplePermission, state)
            }
        }

        // React to the outcome of each permission request
        permissionState.forEach { (permission, state) ->
            when {
                // The when takes the first matching branch, so order matters. A state with
                // isActive set reports granted whatever the other flags are. With isActive false,
                // isEnabled true picks permanently denied when isVisible is false and denied when
                // it is true. With isEnabled false, nothing is reported.
                state.isActive -> {
                    // The constant key means the callback runs once when this branch enters
                    // composition and is not repeated on recompositions that stay in it; leaving
                    // the branch and entering it again runs the callback again.
                    LaunchedEffect(true) { exploreViewModel.onPermissionGranted(permission) }
                }

                !state.isVisible && state.isEnabled -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionPermanentlyDenied(permission) }
                }

                state.isVisible && state.isEnabled -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionDenied(permission) }
                }
            }
        }

        multiplePermissionsState.forEach { (permissions, state) ->
            when {
                // Same branch order as the single-permission loop, with the group Permission
                // passed to each callback.
                state.isActive -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionGranted(permissions) }
                }

                !state.isVisible && state.isEnabled -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionPermanentlyDenied(permissions) }
                }

                state.isVisible && state.isEnabled -> {
                    LaunchedEffect(true) { exploreViewModel.onPermissionDenied(permissions) }
                }
            }
        }

        // Route permission requests coming from the view model to the states above
        exploreViewModel.consumePendingAction(
            executeAction = ExploreActionDispatcher(permissionState, multiplePermissionsState, exploreViewModel)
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
            permissions.forEach { permission ->
                val state = rememberToggle(permission.permission)
                put(permission, state)
            }
        }
        val multiplePermissions =
            cyveDexDetailsViewModel.observePermissions().filterIsInstance<Permission.MultiplePermissions>()
        val multiplePermissionsState = buildMap<Permission, ActionHandle> {
            multiplePermissions.forEach { multiplePermission ->
                val state = loadImage(multiplePermission.permissions)
                put(multiplePermission, state)
            }
        }

        // React to the outcome of each permission request
        permissionState.forEach { (permission, state) ->
            when {
                // As in exploreScreen, isActive is checked first, so a granted state never reaches
                // either denial callback.
                state.isActive -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionGranted(permission) }
                }

                !state.isVisible && state.isEnabled -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionPermanentlyDenied(permission) }
                }

                state.isVisible && state.isEnabled -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionDenied(permission) }
                }
            }
        }

        multiplePermissionsState.forEach { (permissions, state) ->
            when {
                state.isActive -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionGranted(permissions) }
                }

                !state.isVisible && state.isEnabled -> {
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionPermanentlyDenied(permissions) }
                }

                state.isVisible && state.isEnabled -> {
                    // When isActive and isEnabled are both false, no branch matches, and no
                    // callback runs for this group until its flags change on a later
                    // recomposition.
                    LaunchedEffect(true) { cyveDexDetailsViewModel.onPermissionDenied(permissions) }
                }
            }
        }

        // Route permission requests coming from the view model to the states above
        cyveDexDetailsViewModel.consumePendingAction(
            executeAction = CyveDexActionDispatcher(
                permissionState,
                multiplePermissionsState,
                cyveDexDetailsViewModel
            )
        )

        CyveDexDetailsScreen(cyveDexDetailsViewModel)
    }
}
