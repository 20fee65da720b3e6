/*
 * Connects runtime permission state to MainScreenViewModel and then renders MainScreen. For each
 * permission the view model requires, it remembers its permission state and reports grants,
 * denials and permanent denials back to the view model. It launches the system request when
 * HandlePermissionRequests asks for one, and passes the activity's services to MainScreen.
 */
package com.dormevan.remini

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.mainscreen.ui.MainScreen
import app.permissions.HandlePermissionRequests
import cyderel.Permission
import com.dormevan.remini.ui.main.MainScreenViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Content for the main screen.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun MainScreenContent(
    activity: MainActivity,
    navHostController: NavHostController
) {
    val mainScreenViewModel = hiltViewModel<MainScreenViewModel>()

    // Runtime state of each permission required by the view model
    val multiplePermissionStates = mainScreenViewModel.requiredPermissions
        .filterIsInstance<Permission.MultiplePermissions>()
        .associateWith { rememberMultiplePermissionsState(it.permissions) }
    // Both maps call remember inside associateWith, so the required permission list must keep the
    // same order and size across recompositions, or the remembered states would attach to the
    // wrong permissions.
    val singlePermissionStates = mainScreenViewModel.requiredPermissions
        .filterIsInstance<Permission.SinglePermission>()
        .associateWith { rememberPermissionState(it.permission) }

    // Order matters. A grant is checked first. No rationale means either never asked or
    // permanently denied, so only pending permissions count as denied. Example: on first launch,
    // not pending and no rationale, nothing is reported. After one denial the rationale shows, so
    // onPermissionDenied is called. After a permanent denial the rationale is gone again, so
    // onPermissionPermanentlyDenied is called.
    multiplePermissionStates.forEach { (permission, state) ->
        when {
            // The constant key makes the effect run once while this branch stays in composition,
            // and again only if the branch leaves and re-enters.
            state.allPermissionsGranted -> LaunchedEffect(true) {
                mainScreenViewModel.onPermissionGranted(permission)
            }
            !state.shouldShowRationale -> if (permission in mainScreenViewModel.pendingPermissions) {
                LaunchedEffect(true) { mainScreenViewModel.onPermissionPermanentlyDenied(permission) }
            }
            state.shouldShowRationale -> if (permission in mainScreenViewModel.pendingPermissions) {
                LaunchedEffect(true) { mainScreenViewModel.onPermissionDenied(permission) }
            }
            else -> {}
        }
    }
    // Same rules as above, applied to single permissions through their status.
    singlePermissionStates.forEach { (permission, state) ->
        when {
            state.status.isGranted -> LaunchedEffect(true) {
                mainScreenViewModel.onPermissionGranted(permission)
            }
            !state.status.shouldShowRationale -> if (permission in mainScreenViewModel.pendingPermissions) {
                LaunchedEffect(true) { mainScreenViewModel.onPermissionPermanentlyDenied(permission) }
            }
            state.status.shouldShowRationale -> if (permission in mainScreenViewModel.pendingPermissions) {
                LaunchedEffect(true) { mainScreenViewModel.onPermissionDenied(permission) }
            }
            else -> {}
        }
    }
    // The requested permission is looked up in both maps. A permission held in neither map
    // launches nothing.
    HandlePermissionRequests(mainScreenViewModel) { permission ->
        multiplePermissionStates[permission]?.launchMultiplePermissionRequest()
        singlePermissionStates[permission]?.launchPermissionRequest()
    }
    
    // onBackStackEmpty finishes the activity once the main screen's navigation has nothing left to
    // pop.
    MainScreen(
        viewModel = mainScreenViewModel,
        navigationManager = activity.navigationManager,
        newNavigationManager = activity.newNavigationManager,
        eventLogger = activity.eventLogger,
        monetizationManager = activity.monetizationManager,
        monetizationConfiguration = activity.monetizationConfiguration,
        navController = navHostController,
        onBackStackEmpty = { activity.finish() }
    )
}
