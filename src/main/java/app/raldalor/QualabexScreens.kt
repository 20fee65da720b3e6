/*
 * Provides six composable destination bodies that each take a NavBackStackEntry, get a Hilt view
 * model from the current LocalViewModelStoreOwner, act on permission state and then render one
 * Qualabex screen. Every body runs the same steps in the same order. It gets the view model as a
 * BaseViewModel and builds a map from single permissions to ActionToggle and one from
 * multiple-permission groups to ActionHandle. It sends each entry to a helper chosen from its
 * granted and rationale flags, then registers a consumePendingAction callback that launches the
 * request for a given permission. Last, it casts the view model back to its concrete type for the
 * screen call.
 */
package app.raldalor

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.actions.ActionHandle
import app.actions.ActionToggle
import app.di.ConvertOldDataUseCase
import app.di.KeyValueSerializer
import app.di.ProtoSettingsFlow
import app.di.StatsFileManager
import app.di.StreamingMode
import app.di.WorkProcessingService
import app.di.collectItems
import app.di.getSetFromStore
import app.raldalor.loadImage as rememberActionHandle
import app.share.QualabexSkipQueueScreen
import app.support.throwNotSupported
import app.viewmodel.consumePendingRequest as consumePendingAction
import app.qualabex.PickImagesScreen
import app.qualabex.PromptBuilderScreen
import app.qualabex.QualabexAvatarInfoScreen
import app.qualabex.QualabexScreen
import app.qualabex.ResultScreen as resultScreen
import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel
import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel
import com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel
import com.dormevan.remini.ui.qualabex.QualabexViewModel
import app.raldalor.DestinationViewModel as BaseViewModel
import cyderel.Permission

/**
 * Holds only lambda values and no mutable state, so the six bodies share nothing at runtime; each
 * invocation gets its own view model and builds its own maps.
 */
object QualabexScreens {
    /**
     * error() throws IllegalStateException when no ViewModelStoreOwner is in scope, so
     * hiltViewModel never receives null. The view model is scoped to that owner, so recompositions
     * under the same owner get the same instance. The upcast to BaseViewModel<*> lets the shared
     * helpers take it, and the concrete type comes back only at the final screen call.
     */
    val qualabexContent: @Composable (NavBackStackEntry) -> Unit = {
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel = hiltViewModel<QualabexViewModel>(viewModelStoreOwner) as BaseViewModel<*>
        val singleToggles = viewModel.collectItems(null, viewModel)
            .filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, ActionToggle> {
                // No toggle can be created for a single permission; this path always fails.
                throwNotSupported()
                throw NullPointerException()
            }
        val multipleHandles = viewModel.getSetFromStore()
            .filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { rememberActionHandle(it.permissions) }

        singleToggles.forEach { (key, toggle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            toggle as ActionToggle
            // These checks run directly in composition rather than inside an effect, so they
            // repeat on every recomposition of this destination. Branches are tried top to bottom
            // and only the first match runs. The third condition is the negation of the second, so
            // it catches every case the first two leave.
            when {
                // Granted takes precedence over the other flags: a toggle with isGranted true and
                // shouldShowRationale true still takes this branch and never reaches the requested
                // checks.
                toggle.isGranted() -> WorkProcessingService.start(viewModel, key, null, true)
                // Example: granted false, rationale false and requested true reaches
                // enqueueDfTask. With requested false this branch is still the one selected, so
                // the inner if does nothing and the third branch is not tried.
                !toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    ProtoSettingsFlow.enqueueDfTask(viewModel, key, null, true)
                }
                // Reached only when shouldShowRationale is true, so the call below depends on
                // isRequested alone: granted false, rationale true and requested false calls
                // nothing.
                toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    KeyValueSerializer.scheduleTask(viewModel, key, null, true)
                }
            }
        }

        multipleHandles.forEach { (key, handle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            handle as ActionHandle
            // Same precedence as the toggle loop, but the first test is areAllGranted on the whole
            // group. A group failing it falls through to the rationale branches, which read the
            // handle's own flags, not those of any single member.
            when {
                // Each handle comes from rememberActionHandle called with the group's permissions.
                // If equal groups occur more than once in the source, associateWith calls
                // rememberActionHandle for each occurrence but keeps a single entry holding the
                // last handle, so this loop visits that group once.
                handle.areAllGranted() -> StatsFileManager.scheduleDeferred(viewModel, key, null, true)
                // Example: areAllGranted false, rationale false and requested true calls
                // ConvertOldDataUseCase.execute; with requested false nothing is called for this
                // group.
                !handle.shouldShowRationale() -> if (handle.isRequested()) {
                    ConvertOldDataUseCase.execute(viewModel, key, null, true)
                }
                // Like the toggle loop, this condition is always true when reached, so the inner
                // isRequested check alone decides whether enqueueHandler runs.
                handle.shouldShowRationale() -> if (handle.isRequested()) {
                    StreamingMode.enqueueHandler(viewModel, key, null, true)
                }
            }
        }

        viewModel.consumePendingAction { permission ->
            singleToggles[permission]?.launchRequest()
            // The callback captures both maps, so they must be built before it is registered. Safe
            // calls mean a permission found in neither map is ignored. Lookups depend on
            // Permission equality because the keys are the objects collected above.
            multipleHandles[permission]?.launchRequest()
        }
        QualabexScreen(viewModel as QualabexViewModel)
    }

    /**
     * Same flow as qualabexContent, ending in PromptBuilderScreen. The view model is cast back
     * to its concrete type only for rendering.
     */
    val promptBuilderContent: @Composable (NavBackStackEntry) -> Unit = {
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel = hiltViewModel<QualabexPromptBuilderViewModel>(viewModelStoreOwner) as BaseViewModel<*>
        val singleToggles = viewModel.collectItems(null, viewModel)
            .filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, ActionToggle> {
                // No toggle can be created for a single permission; this path always fails.
                throwNotSupported()
                // Same always-failing toggle construction as in qualabexContent.
                throw NullPointerException()
            }
        val multipleHandles = viewModel.getSetFromStore()
            .filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { rememberActionHandle(it.permissions) }

        singleToggles.forEach { (key, toggle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            toggle as ActionToggle
            // Identical precedence to qualabexContent: granted first, then the two rationale
            // branches, each gated by isRequested.
            when {
                toggle.isGranted() -> WorkProcessingService.start(viewModel, key, null, true)
                // Not granted with no rationale selects this branch even when isRequested is
                // false; then nothing runs for this key.
                !toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    ProtoSettingsFlow.enqueueDfTask(viewModel, key, null, true)
                }
                toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    KeyValueSerializer.scheduleTask(viewModel, key, null, true)
                }
            }
        }

        multipleHandles.forEach { (key, handle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            handle as ActionHandle
            // The group branches mirror qualabexContent. areAllGranted decides first, and a
            // failing group is routed by the handle's rationale and requested flags.
            when {
                handle.areAllGranted() -> StatsFileManager.scheduleDeferred(viewModel, key, null, true)
                // Example: a group with areAllGranted false, rationale false and requested true
                // goes to ConvertOldDataUseCase.execute.
                !handle.shouldShowRationale() -> if (handle.isRequested()) {
                    ConvertOldDataUseCase.execute(viewModel, key, null, true)
                }
                handle.shouldShowRationale() -> if (handle.isRequested()) {
                    StreamingMode.enqueueHandler(viewModel, key, null, true)
                }
            }
        }

        viewModel.consumePendingAction { permission ->
            singleToggles[permission]?.launchRequest()
            // A permission present in neither map passes both safe calls and launches no request.
            multipleHandles[permission]?.launchRequest()
        }
        PromptBuilderScreen(viewModel as QualabexPromptBuilderViewModel)
    }

    /**
     * Same flow as qualabexContent, ending in PickImagesScreen.
     */
    val pickImagesContent: @Composable (NavBackStackEntry) -> Unit = {
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel = hiltViewModel<QualabexPickImagesViewModel>(viewModelStoreOwner) as BaseViewModel<*>
        val singleToggles = viewModel.collectItems(null, viewModel)
            .filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, ActionToggle> {
                // No toggle can be created for a single permission; this path always fails.
                throwNotSupported()
                // Same always-failing toggle construction as in qualabexContent.
                throw NullPointerException()
            }
        val multipleHandles = viewModel.getSetFromStore()
            .filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { rememberActionHandle(it.permissions) }

        singleToggles.forEach { (key, toggle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            toggle as ActionToggle
            // Same branch order as the other bodies; it runs again on each recomposition of the
            // pick-images destination.
            when {
                toggle.isGranted() -> WorkProcessingService.start(viewModel, key, null, true)
                // Reaching this branch without isRequested leaves the key untouched on this pass.
                !toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    ProtoSettingsFlow.enqueueDfTask(viewModel, key, null, true)
                }
                toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    KeyValueSerializer.scheduleTask(viewModel, key, null, true)
                }
            }
        }

        multipleHandles.forEach { (key, handle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            handle as ActionHandle
            // A group whose handle reports areAllGranted true goes only to scheduleDeferred,
            // regardless of its rationale flag.
            when {
                handle.areAllGranted() -> StatsFileManager.scheduleDeferred(viewModel, key, null, true)
                !handle.shouldShowRationale() -> if (handle.isRequested()) {
                    ConvertOldDataUseCase.execute(viewModel, key, null, true)
                }
                handle.shouldShowRationale() -> if (handle.isRequested()) {
                    StreamingMode.enqueueHandler(viewModel, key, null, true)
                }
            }
        }

        viewModel.consumePendingAction { permission ->
            singleToggles[permission]?.launchRequest()
            // The lookup uses the maps from this composition, so a permission must have been
            // collected above to launch anything.
            multipleHandles[permission]?.launchRequest()
        }
        PickImagesScreen(viewModel as QualabexPickImagesViewModel)
    }

    /**
     * Same flow as qualabexContent, ending in QualabexAvatarInfoScreen.Content.
     */
    val avatarInfoContent: @Composable (NavBackStackEntry) -> Unit = {
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel = hiltViewModel<QualabexAvatarInfoViewModel>(viewModelStoreOwner) as BaseViewModel<*>
        val singleToggles = viewModel.collectItems(null, viewModel)
            .filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, ActionToggle> {
                // No toggle can be created for a single permission; this path always fails.
                throwNotSupported()
                // Same always-failing toggle construction as in qualabexContent.
                throw NullPointerException()
            }
        val multipleHandles = viewModel.getSetFromStore()
            .filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { rememberActionHandle(it.permissions) }

        singleToggles.forEach { (key, toggle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            toggle as ActionToggle
            // Branch order matches qualabexContent: a granted toggle never reaches the rationale
            // checks.
            when {
                toggle.isGranted() -> WorkProcessingService.start(viewModel, key, null, true)
                !toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    ProtoSettingsFlow.enqueueDfTask(viewModel, key, null, true)
                }
                // Only reached when shouldShowRationale is true, and scheduleTask still waits for
                // isRequested.
                toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    KeyValueSerializer.scheduleTask(viewModel, key, null, true)
                }
            }
        }

        multipleHandles.forEach { (key, handle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            handle as ActionHandle
            // Group dispatch is the same as the toggle dispatch but uses areAllGranted instead of
            // isGranted.
            when {
                handle.areAllGranted() -> StatsFileManager.scheduleDeferred(viewModel, key, null, true)
                !handle.shouldShowRationale() -> if (handle.isRequested()) {
                    ConvertOldDataUseCase.execute(viewModel, key, null, true)
                }
                handle.shouldShowRationale() -> if (handle.isRequested()) {
                    StreamingMode.enqueueHandler(viewModel, key, null, true)
                }
            }
        }

        viewModel.consumePendingAction { permission ->
            singleToggles[permission]?.launchRequest()
            // Both lookups are tried in turn, and each one that finds a key calls launchRequest on
            // its value.
            multipleHandles[permission]?.launchRequest()
        }
        QualabexAvatarInfoScreen.Content(viewModel as QualabexAvatarInfoViewModel)
    }

    /**
     * Same flow as qualabexContent, ending in resultScreen.
     */
    val generationFinishedContent: @Composable (NavBackStackEntry) -> Unit = {
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel = hiltViewModel<QualabexGenerationFinishedViewModel>(viewModelStoreOwner) as BaseViewModel<*>
        val singleToggles = viewModel.collectItems(null, viewModel)
            .filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, ActionToggle> {
                // No toggle can be created for a single permission; this path always fails.
                throwNotSupported()
                // Same always-failing toggle construction as in qualabexContent.
                throw NullPointerException()
            }
        val multipleHandles = viewModel.getSetFromStore()
            .filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { rememberActionHandle(it.permissions) }

        singleToggles.forEach { (key, toggle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            toggle as ActionToggle
            // Runs during composition of the result destination, so these helpers are called again
            // whenever it recomposes.
            when {
                toggle.isGranted() -> WorkProcessingService.start(viewModel, key, null, true)
                // Example: granted false, rationale false and requested false selects this branch
                // and calls nothing.
                !toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    ProtoSettingsFlow.enqueueDfTask(viewModel, key, null, true)
                }
                toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    KeyValueSerializer.scheduleTask(viewModel, key, null, true)
                }
            }
        }

        multipleHandles.forEach { (key, handle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            handle as ActionHandle
            // Same three-way group dispatch; equal groups share one map entry, so each is handled
            // once per pass.
            when {
                handle.areAllGranted() -> StatsFileManager.scheduleDeferred(viewModel, key, null, true)
                !handle.shouldShowRationale() -> if (handle.isRequested()) {
                    ConvertOldDataUseCase.execute(viewModel, key, null, true)
                }
                handle.shouldShowRationale() -> if (handle.isRequested()) {
                    StreamingMode.enqueueHandler(viewModel, key, null, true)
                }
            }
        }

        viewModel.consumePendingAction { permission ->
            singleToggles[permission]?.launchRequest()
            // Safe calls keep a permission absent from this map from throwing.
            multipleHandles[permission]?.launchRequest()
        }
        resultScreen(viewModel as QualabexGenerationFinishedViewModel)
    }

    /**
     * Same flow as qualabexContent, ending in SkipTrainingQueueScreen.QualabexSkipQueueScreen.
     */
    val skipTrainingQueueContent: @Composable (NavBackStackEntry) -> Unit = {
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel = hiltViewModel<QualabexSkipTrainingQueueViewModel>(viewModelStoreOwner) as BaseViewModel<*>
        val singleToggles = viewModel.collectItems(null, viewModel)
            .filterIsInstance<Permission.SinglePermission>()
            .associateWith<Permission.SinglePermission, ActionToggle> {
                // No toggle can be created for a single permission; this path always fails.
                throwNotSupported()
                // Same always-failing toggle construction as in qualabexContent.
                throw NullPointerException()
            }
        val multipleHandles = viewModel.getSetFromStore()
            .filterIsInstance<Permission.MultiplePermissions>()
            .associateWith { rememberActionHandle(it.permissions) }

        singleToggles.forEach { (key, toggle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            toggle as ActionToggle
            // Precedence is granted, then no rationale, then rationale, with the last two gated by
            // isRequested.
            when {
                toggle.isGranted() -> WorkProcessingService.start(viewModel, key, null, true)
                !toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    ProtoSettingsFlow.enqueueDfTask(viewModel, key, null, true)
                }
                // This condition always holds once the previous two fail, so it works as the
                // default branch.
                toggle.shouldShowRationale() -> if (toggle.isRequested()) {
                    KeyValueSerializer.scheduleTask(viewModel, key, null, true)
                }
            }
        }

        multipleHandles.forEach { (key, handle) ->
            @Suppress("UNCHECKED_CAST")
            key as Permission
            @Suppress("UNCHECKED_CAST")
            handle as ActionHandle
            // Group dispatch for the skip-queue destination, identical to the other five bodies.
            when {
                handle.areAllGranted() -> StatsFileManager.scheduleDeferred(viewModel, key, null, true)
                !handle.shouldShowRationale() -> if (handle.isRequested()) {
                    ConvertOldDataUseCase.execute(viewModel, key, null, true)
                }
                // Example: areAllGranted false, rationale true and requested true calls
                // StreamingMode.enqueueHandler.
                handle.shouldShowRationale() -> if (handle.isRequested()) {
                    StreamingMode.enqueueHandler(viewModel, key, null, true)
                }
            }
        }

        viewModel.consumePendingAction { permission ->
            singleToggles[permission]?.launchRequest()
            // Both maps are searched by Permission equality; a permission in neither launches
            // nothing before the skip-queue screen renders.
            multipleHandles[permission]?.launchRequest()
        }
        QualabexSkipQueueScreen(viewModel as QualabexSkipTrainingQueueViewModel)
    }
}
