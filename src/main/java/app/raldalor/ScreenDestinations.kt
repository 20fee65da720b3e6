/*
 * Defines two navigation destinations as composable lambdas, one for the legal screen and one for
 * app setup, which follow the same sequence. Each resolves its view model from the current
 * ViewModelStoreOwner. It builds one toggle state per single permission in the screen state and
 * one image state per permission set read from the view model. Every entry is then routed to a
 * scheduling helper by its status, and both maps go into an action handler given to
 * consumePendingAction. The screen is drawn last, with the view model cast back to its concrete
 * type.
 */
package app.raldalor

import actionstate.createImageState
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.dormevan.remini.ui.appsetup.AppSetupScreen
import app.di.BracketHelper
import app.di.DeferredSetupTask
import app.di.HandlerFactory
import app.di.LogLevelNames
import app.di.PermissionScreenContent
import app.di.StartupHelper
import app.di.TaskFactory
import app.di.UtilityFactory
import app.di.ViewModelResolver
import app.di.iterateEntries
import app.legal3.LegalScreen
import app.viewmodel.consumePendingAction
import com.dormevan.remini.ui.appsetup.AppSetupViewModel
import com.dormevan.remini.ui.legal.LegalViewModel
import composeutil.ComposableLambdas
import cyderel.BaseViewModel
import cyderel.Permission
import permissionstate.ActionHandle
import permissionstate.ActionToggle
import permissionsupport.PermissionToggles
import viewmodelsupport.ViewModelStoreOwners

object ScreenDestinations {
    /**
     * Legal destination; the integer passed to composableLambdaInstance is the key Compose uses
     * for this lambda.
     */
    val legalScreen = ComposableLambdas.composableLambdaInstance(1946602383, object : Function3<NavBackStackEntry, Composer, Int, Unit> {
        override fun invoke(scope: NavBackStackEntry, composer: Composer, changed: Int) {
            // Fails with IllegalStateException when no owner is available, since the view model
            // below cannot be scoped without one.
            val viewModelStoreOwner = ViewModelStoreOwners.current(changed, scope, "it", composer, -319933576, -550968255, composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Asks the resolver for LegalViewModel but keeps it typed as BaseViewModel until the
            // final screen call casts it back.
            val viewModel = ViewModelResolver.resolve(
                viewModelStoreOwner, composer, 564614654, LegalViewModel::class.java, viewModelStoreOwner, composer
            ) as BaseViewModel
            // uiState is used as a collection of permissions; only its single permissions become
            // toggle states.
            val uiState = PermissionScreenContent(viewModel, null, viewModel, composer, 977754966)
            when (uiState) {
                else -> {
                    val singlePerms = uiState.filterIsInstance<Permission.SinglePermission>()
                    // Each single permission gets its own remembered toggle, keyed by the
                    // permission so the handler can later find it by the action's
                    // requiredPermission.
                    val toggleStates: Map<Permission, ActionToggle> =
                        singlePerms.associateWith { PermissionToggles.rememberToggle(composer) }
                    // Permission sets come from a different source than the toggles,
                    // LogLevelNames.getSetFromStore on the view model, and each set's state is
                    // created from that set's own permission list.
                    val imageStates: Map<Permission, ActionHandle> =
                        LogLevelNames.getSetFromStore(composer, 977755235, viewModel)
                            .filterIsInstance<Permission.MultiplePermissions>()
                            .associateWith { createImageState(it.permissions, composer) }

                    // Each toggle lands in exactly one branch. Required toggles go to
                    // StartupHelper.scheduleWork unconditionally. Toggles not granted go to
                    // UtilityFactory.enqueueDfTask and granted ones to TaskFactory.enqueueTask,
                    // both only when shouldRequest() is true.
                    iterateEntries(composer, 977755346, toggleStates).forEach { (perm, toggle) ->
                        if (toggle.isRequired()) {
                            // Every branch opens a replaceable group under its own key, so Compose
                            // keeps the state of one branch apart from another when a toggle's
                            // status changes between compositions.
                            composer.startReplaceableGroup(-857799078)
                            StartupHelper.scheduleWork(viewModel, perm, null, true, composer)
                        } else if (!toggle.isGranted()) {
                            composer.startReplaceableGroup(-857798883)
                            if (toggle.shouldRequest()) UtilityFactory.enqueueDfTask(viewModel, perm, null, true, composer)
                            composer.endReplaceableGroup()
                        } else if (toggle.isGranted()) {
                            composer.startReplaceableGroup(-857798601)
                            if (toggle.shouldRequest()) TaskFactory.enqueueTask(viewModel, perm, null, true, composer)
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(-857798352)
                            composer.endReplaceableGroup()
                        }
                    }

                    // Image states follow the same order of checks with isPending in place of
                    // isRequired, routing to DeferredSetupTask, BracketHelper and HandlerFactory
                    // respectively.
                    iterateEntries(composer, 977756225, imageStates).forEach { (perm, state) ->
                        if (state.isPending()) {
                            composer.startReplaceableGroup(-857798191)
                            // Pending sets are scheduled without consulting shouldRequest.
                            DeferredSetupTask.scheduleDeferred(viewModel, perm, null, true, composer)
                        } else if (!state.isGranted()) {
                            composer.startReplaceableGroup(-857797996)
                            if (state.shouldRequest()) BracketHelper.enqueueMessage(viewModel, perm, null, true, composer)
                            composer.endReplaceableGroup()
                        } else if (state.isGranted()) {
                            composer.startReplaceableGroup(-857797714)
                            if (state.shouldRequest()) HandlerFactory.enqueueHandler(viewModel, perm, null, true, composer)
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(-857797465)
                            composer.endReplaceableGroup()
                        }
                    }
                    composer.endReplaceableGroup()

                    // The handler gets the maps from this same composition, so any action it
                    // receives is checked against the states just remembered; both maps must exist
                    // before this call.
                    consumePendingAction(viewModel, LegalActionHandler(toggleStates = toggleStates, imageStates = imageStates, viewModel = viewModel), composer, 0)
                    composer.endReplaceableGroup()
                    // Drawn last; the cast holds because LegalViewModel is the class the resolver
                    // was asked for.
                    LegalScreen(viewModel as LegalViewModel, composer, 8)
                }
            }
        }
    }, false)
    /**
     * App setup destination: the same sequence as the legal one. It differs only in the view model
     * class, the handler type and the screen drawn.
     */
    val appSetupScreen = ComposableLambdas.composableLambdaInstance(1452198552, object : Function3<NavBackStackEntry, Composer, Int, Unit> {
        override fun invoke(scope: NavBackStackEntry, composer: Composer, changed: Int) {
            // Throws IllegalStateException when no ViewModelStoreOwner is present, before any
            // permission state is created.
            val viewModelStoreOwner = ViewModelStoreOwners.current(changed, scope, "it", composer, -319933576, -550968255, composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Requests an AppSetupViewModel from the owner and uses it through its BaseViewModel
            // type until the screen call.
            val viewModel = ViewModelResolver.resolve(
                viewModelStoreOwner, composer, 564614654, AppSetupViewModel::class.java, viewModelStoreOwner, composer
            ) as BaseViewModel
            val uiState = PermissionScreenContent(viewModel, null, viewModel, composer, 977754966)
            when (uiState) {
                else -> {
                    // Single permissions from the screen state each become a remembered toggle
                    // keyed by the permission.
                    val singlePerms = uiState.filterIsInstance<Permission.SinglePermission>()
                    val toggleStates: Map<Permission, ActionToggle> =
                        singlePerms.associateWith { PermissionToggles.rememberToggle(composer) }
                    // Permission sets are read from the view model through
                    // LogLevelNames.getSetFromStore, not from uiState, and each gets a state built
                    // from its own permission list.
                    val imageStates: Map<Permission, ActionHandle> =
                        LogLevelNames.getSetFromStore(composer, 977755235, viewModel)
                            .filterIsInstance<Permission.MultiplePermissions>()
                            .associateWith { createImageState(it.permissions, composer) }

                    // Required toggles always go to StartupHelper.scheduleWork. Denied and granted
                    // toggles reach UtilityFactory.enqueueDfTask or TaskFactory.enqueueTask only
                    // when shouldRequest() is true.
                    iterateEntries(composer, 977755346, toggleStates).forEach { (perm, toggle) ->
                        if (toggle.isRequired()) {
                            composer.startReplaceableGroup(-857799078)
                            StartupHelper.scheduleWork(viewModel, perm, null, true, composer)
                        } else if (!toggle.isGranted()) {
                            composer.startReplaceableGroup(-857798883)
                            if (toggle.shouldRequest()) UtilityFactory.enqueueDfTask(viewModel, perm, null, true, composer)
                            composer.endReplaceableGroup()
                        } else if (toggle.isGranted()) {
                            composer.startReplaceableGroup(-857798601)
                            if (toggle.shouldRequest()) TaskFactory.enqueueTask(viewModel, perm, null, true, composer)
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(-857798352)
                            composer.endReplaceableGroup()
                        }
                    }

                    // Pending sets go to DeferredSetupTask unconditionally. Other sets reach
                    // BracketHelper or HandlerFactory by grant status, only when shouldRequest()
                    // is true.
                    iterateEntries(composer, 977756225, imageStates).forEach { (perm, state) ->
                        if (state.isPending()) {
                            composer.startReplaceableGroup(-857798191)
                            DeferredSetupTask.scheduleDeferred(viewModel, perm, null, true, composer)
                        } else if (!state.isGranted()) {
                            composer.startReplaceableGroup(-857797996)
                            if (state.shouldRequest()) BracketHelper.enqueueMessage(viewModel, perm, null, true, composer)
                            composer.endReplaceableGroup()
                        } else if (state.isGranted()) {
                            composer.startReplaceableGroup(-857797714)
                            if (state.shouldRequest()) HandlerFactory.enqueueHandler(viewModel, perm, null, true, composer)
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(-857797465)
                            composer.endReplaceableGroup()
                        }
                    }
                    composer.endReplaceableGroup()

                    // The handler is built from the same view model and the two maps just created,
                    // so it sees this composition's states.
                    consumePendingAction(viewModel, AppSetupActionHandler(toggleStates = toggleStates, imageStates = imageStates, viewModel = viewModel), composer, 0)
                    composer.endReplaceableGroup()
                    // Rendered after the handler is registered; the cast holds because
                    // AppSetupViewModel was the class resolved above.
                    AppSetupScreen(viewModel as AppSetupViewModel, composer, 8)
                }
            }
        }
    }, false)
}
