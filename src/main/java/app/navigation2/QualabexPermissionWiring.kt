@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.raldalor.ExtendedActionHandler
import app.raldalor.enqueueDfTask
import app.raldalor.enqueueFeature
import app.raldalor.enqueueHandler
import app.raldalor.enqueueMessage
import app.raldalor.itemsOf
import app.raldalor.loadImage
import app.raldalor.rememberToggle
import app.raldalor.scheduleDeferred
import app.raldalor.scheduleWork
import app.raldalor.setOf
import app.viewmodel.consumePendingAction
import cyderel.BaseViewModel
import cyderel.Permission

/**
 * The permission steps that QualabexScreens runs before each avatars-tab screen: map the view
 * model's permissions to request states, report each state back, and launch a pending request.
 */
@Composable
fun <VMState, ViewState, Action> QualabexPermissionWiring(vm: BaseViewModel<VMState, ViewState, Action>) {
    val toggles = vm.itemsOf().mapNotNull { it as? Permission.SinglePermission }
        .associateWith { rememberToggle(it.permission) }
    val groups = vm.setOf().mapNotNull { it as? Permission.MultiplePermissions }
        .associateWith { loadImage(it.permissions) }
    for ((key, toggle) in toggles) {
        when {
            toggle.isActive -> LaunchedEffect(true) { vm.scheduleWork(key) }
            !toggle.isVisible -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueDfTask(key) }
            else -> if (toggle.isEnabled) LaunchedEffect(true) { vm.enqueueFeature(key) }
        }
    }
    for ((key, group) in groups) {
        when {
            group.isActive -> LaunchedEffect(true) { vm.scheduleDeferred(key) }
            !group.isVisible -> if (group.isEnabled) LaunchedEffect(true) { vm.enqueueMessage(key) }
            else -> if (group.isEnabled) LaunchedEffect(true) { vm.enqueueHandler(key) }
        }
    }
    @Suppress("UNCHECKED_CAST")
    (vm as BaseViewModel<VMState, ViewState, Any?>).consumePendingAction(ExtendedActionHandler(toggles, groups, vm))
}
