/*
 * Builds the content of five navigation destinations, each the same flow over a different Hilt
 * view model and screen. Each lambda gets its view model, keeps only the single and the multiple
 * permission entries from `itemsOf()` and `setOf()`, and pairs each one with the object made by
 * `rememberToggle` or `loadImage`. It then starts one effect per pair based on that object's
 * flags, passes both maps and the view model to `consumePendingAction`, and only then draws the
 * screen. The file-level opt-in lets every lambda here use the experimental Accompanist permission
 * API without marking each one.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.raldalor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel as SurveyVm
import cyderel.Permission
import app.viewmodel.consumePendingAction
import com.dormevan.remini.ui.home.HomeViewModel as HomeVm
import com.dormevan.remini.ui.airesult.AIResultViewModel as AIVm
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel as InPaintVm
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel as SketchVm

/**
 * Holds the lambdas as plain `val`s, so one instance of each is built when the object is first
 * used and is shared by every navigation graph that refers to it.
 */
object ScreenComposables2 {

    /**
     * The lambda reads nothing from its `NavBackStackEntry`, and `hiltViewModel` finds its view
     * model store owner through composition locals. The `as?` casts in `mapNotNull` drop every
     * entry that is not of the wanted subtype, so an empty or unrelated list gives an empty map
     * and starts no effects. In `associateWith`, entries that are equal to each other end up as
     * one key, and that key holds the value made for the last of them.
     */
    val homeScreenContent: @Composable (NavBackStackEntry) -> Unit = {
        val vm = hiltViewModel<HomeVm>()
        val permSinglesSet = vm.itemsOf().mapNotNull { it as? Permission.SinglePermission }
        val permTogglesMap = permSinglesSet.associateWith { p: Permission.SinglePermission ->
            rememberToggle(p.permission)
        }
        val permMultisSet = vm.setOf().mapNotNull { it as? Permission.MultiplePermissions }
        val permMultisMap = permMultisSet.associateWith { p: Permission.MultiplePermissions ->
            loadImage(p.permissions)
        }

        // Start the matching one-shot effect for each permission's current state.
        for ((key, toggle) in permTogglesMap) {
            // Branch order matters: `isActive` wins over the visibility checks, so a toggle that
            // is active and also enabled only schedules work. The two visibility branches cover
            // every remaining case, so the third branch is reached only when `isVisible` is true.
            when {
                // The constant key `true` means the effect runs once when this branch enters the
                // composition and is not restarted on recomposition. If the flags later move the
                // toggle to another branch, that branch's effect starts and this one is cancelled
                // as it leaves the composition.
                toggle.isActive -> LaunchedEffect(true) { vm.scheduleWork(key) }
                // If the toggle is not visible and not enabled, this branch is still the one
                // picked, so nothing launches and the third branch is not tried. For example,
                // `isActive=false, isVisible=false, isEnabled=false` launches no effect.
                !toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueDfTask(key) }
                toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueFeature(key) }
            }
        }
        for ((key, action) in permMultisMap) {
            // This block follows the same branch order and once-per-entry rule as the
            // single-permission loop, but it calls the view model's deferred, message and handler
            // methods for permission groups. For example, `isActive=false, isVisible=true,
            // isEnabled=true` leads to `enqueueHandler`.
            when {
                action.isActive -> LaunchedEffect(true) { vm.scheduleDeferred(key) }
                !action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueMessage(key) }
                action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueHandler(key) }
            }
        }

        vm.consumePendingAction(ExtendedActionHandler(permTogglesMap, permMultisMap, vm))
        app.home.screen.HomeScreen(vm)
    }
    /**
     * This does the same as the home destination, with the AI result view model. Its effects and
     * pending-action handling are set up before `AIResultScreen` draws.
     */
    val aiResultScreenContent: @Composable (NavBackStackEntry) -> Unit = {
        val vm = hiltViewModel<AIVm>()
        val permSinglesSet = vm.itemsOf().mapNotNull { it as? Permission.SinglePermission }
        val permTogglesMap = permSinglesSet.associateWith { p: Permission.SinglePermission ->
            rememberToggle(p.permission)
        }
        val permMultisSet = vm.setOf().mapNotNull { it as? Permission.MultiplePermissions }
        val permMultisMap = permMultisSet.associateWith { p: Permission.MultiplePermissions ->
            loadImage(p.permissions)
        }

        // Start the matching one-shot effect for each permission's current state.
        for ((key, toggle) in permTogglesMap) {
            when {
                toggle.isActive -> LaunchedEffect(true) { vm.scheduleWork(key) }
                !toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueDfTask(key) }
                toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueFeature(key) }
            }
        }
        for ((key, action) in permMultisMap) {
            when {
                action.isActive -> LaunchedEffect(true) { vm.scheduleDeferred(key) }
                !action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueMessage(key) }
                action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueHandler(key) }
            }
        }

        vm.consumePendingAction(ExtendedActionHandler(permTogglesMap, permMultisMap, vm))
        app.airesult.AIResultScreen(vm)
    }
    /**
     * This does the same as the home destination, with the in-app survey view model. The same maps
     * go to both the effects and the `ExtendedActionHandler`, so both work on the same objects.
     */
    val inAppSurveyScreenContent: @Composable (NavBackStackEntry) -> Unit = {
        val vm = hiltViewModel<SurveyVm>()
        val permSinglesSet = vm.itemsOf().mapNotNull { it as? Permission.SinglePermission }
        val permTogglesMap = permSinglesSet.associateWith { p: Permission.SinglePermission ->
            rememberToggle(p.permission)
        }
        val permMultisSet = vm.setOf().mapNotNull { it as? Permission.MultiplePermissions }
        val permMultisMap = permMultisSet.associateWith { p: Permission.MultiplePermissions ->
            loadImage(p.permissions)
        }

        // Start the matching one-shot effect for each permission's current state.
        for ((key, toggle) in permTogglesMap) {
            when {
                toggle.isActive -> LaunchedEffect(true) { vm.scheduleWork(key) }
                !toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueDfTask(key) }
                toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueFeature(key) }
            }
        }
        for ((key, action) in permMultisMap) {
            when {
                action.isActive -> LaunchedEffect(true) { vm.scheduleDeferred(key) }
                !action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueMessage(key) }
                action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueHandler(key) }
            }
        }

        vm.consumePendingAction(ExtendedActionHandler(permTogglesMap, permMultisMap, vm))
        app.survey.InAppSurveyScreen(vm)
    }
    /**
     * This does the same as the home destination, with the view model imported here under the
     * `InPaintVm` alias. Its screen is drawn by `screenContent`.
     */
    val fenbeTixScreenContent: @Composable (NavBackStackEntry) -> Unit = {
        val vm = hiltViewModel<InPaintVm>()
        val permSinglesSet = vm.itemsOf().mapNotNull { it as? Permission.SinglePermission }
        val permTogglesMap = permSinglesSet.associateWith { p: Permission.SinglePermission ->
            rememberToggle(p.permission)
        }
        val permMultisSet = vm.setOf().mapNotNull { it as? Permission.MultiplePermissions }
        val permMultisMap = permMultisSet.associateWith { p: Permission.MultiplePermissions ->
            loadImage(p.permissions)
        }

        // Start the matching one-shot effect for each permission's current state.
        for ((key, toggle) in permTogglesMap) {
            when {
                toggle.isActive -> LaunchedEffect(true) { vm.scheduleWork(key) }
                !toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueDfTask(key) }
                toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueFeature(key) }
            }
        }
        for ((key, action) in permMultisMap) {
            when {
                action.isActive -> LaunchedEffect(true) { vm.scheduleDeferred(key) }
                !action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueMessage(key) }
                action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueHandler(key) }
            }
        }

        vm.consumePendingAction(ExtendedActionHandler(permTogglesMap, permMultisMap, vm))
        app.fenbetix.ui.screenContent(vm)
    }
    /**
     * This does the same as the home destination, with the sketch-to-image view model. Any change
     * to the permission flow has to be made in all five lambdas, because each one repeats it
     * rather than sharing it.
     */
    val sketchToImageScreenContent: @Composable (NavBackStackEntry) -> Unit = {
        val vm = hiltViewModel<SketchVm>()
        val permSinglesSet = vm.itemsOf().mapNotNull { it as? Permission.SinglePermission }
        val permTogglesMap = permSinglesSet.associateWith { p: Permission.SinglePermission ->
            rememberToggle(p.permission)
        }
        val permMultisSet = vm.setOf().mapNotNull { it as? Permission.MultiplePermissions }
        val permMultisMap = permMultisSet.associateWith { p: Permission.MultiplePermissions ->
            loadImage(p.permissions)
        }

        // Start the matching one-shot effect for each permission's current state.
        for ((key, toggle) in permTogglesMap) {
            when {
                toggle.isActive -> LaunchedEffect(true) { vm.scheduleWork(key) }
                !toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueDfTask(key) }
                toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueFeature(key) }
            }
        }
        for ((key, action) in permMultisMap) {
            when {
                action.isActive -> LaunchedEffect(true) { vm.scheduleDeferred(key) }
                !action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueMessage(key) }
                action.isVisible -> if (action.isEnabled) LaunchedEffect(true) { vm.enqueueHandler(key) }
            }
        }

        vm.consumePendingAction(ExtendedActionHandler(permTogglesMap, permMultisMap, vm))
        com.dormevan.remini.ui.sketch2image.SketchToImageScreen(vm)
    }

}
