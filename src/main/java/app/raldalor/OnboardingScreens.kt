/*
 * Exposes two onboarding destinations as composable lambdas that each take a back stack entry.
 * Each lambda obtains a Hilt view model from the current ViewModelStoreOwner and links it to
 * permission state. A state is created for every permission the view model requires, and the
 * states are split into single and multiple requests. On each composition these states are
 * checked, and a grant, a permanent denial or a denial is reported back to the view model. Side
 * effects from the view model can start a single permission request, and the matching screen is
 * then drawn with the same view model.
 */
package app.raldalor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.browser.OnboardingQualabexScreen
import app.onboarding.getstarted.OnboardingGetStartedScreen
import com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel
import com.dormevan.remini.ui.onboarding.qualabex.OnboardingQualabexViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import app.raldalor.loadImage as rememberMultiplePermissionsState
import app.raldalor.rememberToggle as rememberPermissionState
import cyderel.Permission

/**
 * Entry points that wire onboarding screens to their ViewModels.
 */
object OnboardingScreens {
    /**
     * Public slot that forwards the back stack entry to the private get-started content lambda.
     */
    val getStartedContent: @Composable (NavBackStackEntry) -> Unit = {
        OnboardingGetStartedContent.Content(it)
    }

    val qualabexContent: @Composable (NavBackStackEntry) -> Unit = {
        OnboardingQualabexContent.Content(it)
    }

    /**
     * Opting in at the object level covers every experimental permissions call made inside
     * Content.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    private object OnboardingGetStartedContent {
        /**
         * Throws IllegalStateException when no ViewModelStoreOwner is provided, and otherwise
         * scopes the view model to that owner. The required permissions are split by subtype into
         * maps keyed by request. Equal requests collapse into one key, but a state is still
         * created for each occurrence.
         */
        val Content: @Composable (NavBackStackEntry) -> Unit = {
            val owner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val viewModel = hiltViewModel<OnboardingGetStartedViewModel>(viewModelStoreOwner = owner)
            val multiplePermissionStates = viewModel.requiredPermissions
                .filterIsInstance<Permission.MultiplePermissions>()
                .associateWith { rememberMultiplePermissionsState(it.permissions) }
            val singlePermissionStates = viewModel.requiredPermissions
                .filterIsInstance<Permission.SinglePermission>()
                .associateWith { rememberPermissionState(it.permission) }
            // Reports the outcome of each permission request back to the ViewModel.
            multiplePermissionStates.forEach { (request, state) ->
                when {
                    // LaunchedEffect keyed on the constant true runs once while this branch stays
                    // in composition. If the branch leaves and later comes back, the grant is
                    // reported again.
                    state.allPermissionsGranted -> LaunchedEffect(true) {
                        viewModel.onPermissionGranted(request)
                    }

                    // Reached when permissions are not all granted and no rationale is due. After
                    // a request this counts as permanent denial; before any request, nothing is
                    // reported.
                    !state.shouldShowRationale -> if (state.permissionRequested) {
                        LaunchedEffect(true) { viewModel.onPermissionPermanentlyDenied(request) }
                    }

                    // The previous branch takes every false rationale, so this branch sees only a
                    // true rationale. It reports a plain denial once a request has been made.
                    state.shouldShowRationale -> if (state.permissionRequested) {
                        LaunchedEffect(true) { viewModel.onPermissionDenied(request) }
                    }
                }
            }
            singlePermissionStates.forEach { (request, state) ->
                when {
                    // Single permissions check hasPermission instead of allPermissionsGranted and
                    // otherwise follow the same three-way order.
                    state.hasPermission -> LaunchedEffect(true) {
                        viewModel.onPermissionGranted(request)
                    }

                    !state.shouldShowRationale -> if (state.permissionRequested) {
                        LaunchedEffect(true) { viewModel.onPermissionPermanentlyDenied(request) }
                    }

                    state.shouldShowRationale -> if (state.permissionRequested) {
                        LaunchedEffect(true) { viewModel.onPermissionDenied(request) }
                    }
                }
            }
            OnEventSideEffect(viewModel) { sideEffect ->
                when (sideEffect) {
                    is OnboardingGetStartedSideEffect.AskSinglePermission -> {
                        // A permission missing from requiredPermissions has no remembered state,
                        // so the lookup gives null and no request is launched.
                        singlePermissionStates[sideEffect.permission]?.let { launcher ->
                            launcher.launchPermissionRequest()
                        }
                    }

                    is OnboardingGetStartedSideEffect.OpenAppSettings -> {
                    }

                    OnboardingGetStartedSideEffect.NavigateForward -> {
                    }
                }
            }
            OnboardingGetStartedScreen(
                viewModel = viewModel,
            )
        }
    }

    /**
     * Mirrors the get-started object but is bound to a different view model and a wider
     * side-effect set.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    private object OnboardingQualabexContent {
        /**
         * Same permission wiring as the get-started step, bound to OnboardingQualabexViewModel.
         */
        val Content: @Composable (NavBackStackEntry) -> Unit = {
            val owner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val viewModel = hiltViewModel<OnboardingQualabexViewModel>(viewModelStoreOwner = owner)
            val multiplePermissionStates = viewModel.requiredPermissions
                .filterIsInstance<Permission.MultiplePermissions>()
                .associateWith { rememberMultiplePermissionsState(it.permissions) }
            val singlePermissionStates = viewModel.requiredPermissions
                .filterIsInstance<Permission.SinglePermission>()
                .associateWith { rememberPermissionState(it.permission) }
            // Reports the outcome of each permission request back to the ViewModel.
            multiplePermissionStates.forEach { (request, state) ->
                when {
                    state.allPermissionsGranted -> LaunchedEffect(true) {
                        viewModel.onPermissionGranted(request)
                    }

                    // Example: requested, not granted, no rationale leads to
                    // onPermissionPermanentlyDenied; requested with a rationale leads to
                    // onPermissionDenied; not yet requested leads to no call.
                    !state.shouldShowRationale -> if (state.permissionRequested) {
                        LaunchedEffect(true) { viewModel.onPermissionPermanentlyDenied(request) }
                    }

                    state.shouldShowRationale -> if (state.permissionRequested) {
                        LaunchedEffect(true) { viewModel.onPermissionDenied(request) }
                    }
                }
            }
            singlePermissionStates.forEach { (request, state) ->
                when {
                    state.hasPermission -> LaunchedEffect(true) {
                        viewModel.onPermissionGranted(request)
                    }

                    !state.shouldShowRationale -> if (state.permissionRequested) {
                        LaunchedEffect(true) { viewModel.onPermissionPermanentlyDenied(request) }
                    }

                    state.shouldShowRationale -> if (state.permissionRequested) {
                        LaunchedEffect(true) { viewModel.onPermissionDenied(request) }
                    }
                }
            }
            OnEventSideEffect(viewModel) { sideEffect ->
                when (sideEffect) {
                    is OnboardingQualabexSideEffect.AskSinglePermission -> {
                        // Only single requests are started here, through the state created for
                        // that exact permission.
                        singlePermissionStates[sideEffect.permission]?.let { launcher ->
                            launcher.launchPermissionRequest()
                        }
                    }

                    OnboardingQualabexSideEffect.NavigateForward -> {
                    }

                    OnboardingQualabexSideEffect.OpenAppSettings -> {
                    }

                    is OnboardingQualabexSideEffect.AskMultiplePermission -> TODO()
                }
            }
            OnboardingQualabexScreen(
                viewModel = viewModel,
            )
        }
    }
}
