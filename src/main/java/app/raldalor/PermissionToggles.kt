package app.raldalor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.actions.ActionHandle
import app.actions.ActionToggle
import app.viewmodel.reminiViewModelPermissionDeny
import app.viewmodel.reminiViewModelPermissionDenyRetry
import app.viewmodel.reminiViewModelPermissionGrant
import app.viewmodel.reminiViewModelPermissionGrantRetry
import app.viewmodel.reminiViewModelPermissionRequest
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import cyderel.BaseViewModel
import cyderel.Permission

/*
 * The permission states the ScreenComposables2 destinations build: a library permission state that
 * also knows whether its request has been answered on this screen, so a missing rationale after a
 * request reads as a permanent denial and not as "never asked".
 */

/** A single permission: active when granted, visible when a rationale is due, enabled once a request was answered. */
@OptIn(ExperimentalPermissionsApi::class)
class PermissionToggle(private val state: PermissionState, private val answered: () -> Boolean) : PermissionState by state,
    ActionToggle {
    val isActive: Boolean get() = state.status.isGranted
    val isVisible: Boolean get() = state.status.shouldShowRationale
    val isEnabled: Boolean get() = answered()

    override fun isGranted() = isActive
    override fun shouldShowRationale() = isVisible
    override fun isRequested() = isEnabled
    override fun launchRequest() = launchPermissionRequest()

    // The onboarding destinations (OnboardingScreens) read the state by the names of the older
    // accompanist API they were written for.
    val hasPermission: Boolean get() = isActive
    val shouldShowRationale: Boolean get() = isVisible
    val permissionRequested: Boolean get() = isEnabled
}

/** A permission group, with the same three flags as [PermissionToggle]. */
@OptIn(ExperimentalPermissionsApi::class)
class PermissionGroupAction(private val state: MultiplePermissionsState, private val answered: () -> Boolean) :
    MultiplePermissionsState by state, ActionHandle {
    val isActive: Boolean get() = state.allPermissionsGranted
    val isVisible: Boolean get() = state.shouldShowRationale
    val isEnabled: Boolean get() = answered()

    override fun areAllGranted() = isActive
    /** The settings destination (SettingsComposables) reads a group's grant by this name. */
    fun isGranted() = isActive
    /** The onboarding destinations (OnboardingScreens) read an answered request by this name. */
    val permissionRequested: Boolean get() = isEnabled
    override fun shouldShowRationale() = isVisible
    override fun isRequested() = isEnabled
    override fun launchRequest() = launchMultiplePermissionRequest()
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberToggle(permission: String): PermissionToggle {
    val answered = remember { mutableStateOf(false) }
    val state = rememberPermissionState(permission) { answered.value = true }
    return remember(state) { PermissionToggle(state) { answered.value } }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun loadImage(permissions: List<String>): PermissionGroupAction {
    val answered = remember { mutableStateOf(false) }
    val state = rememberMultiplePermissionsState(permissions) { answered.value = true }
    return remember(state) { PermissionGroupAction(state) { answered.value } }
}

/** The permissions the view model requires (single ones are picked with itemsOf, groups with setOf). */
fun BaseViewModel<*, *, *>.itemsOf(): Set<Permission> = requiredPermissions
fun BaseViewModel<*, *, *>.setOf(): Set<Permission> = requiredPermissions

/** The settings destination (SettingsComposables) reads the same permissions: singles are asked once, groups always. */
fun BaseViewModel<*, *, *>.howManyTimesAskPermissionForOnceItems(): Set<Permission> = requiredPermissions
fun BaseViewModel<*, *, *>.howManyTimesAskPermissionForAlwaysItems(): Set<Permission> = requiredPermissions

fun BaseViewModel<*, *, *>.scheduleWork(permission: Permission) = reminiViewModelPermissionGrant(this, permission)
fun BaseViewModel<*, *, *>.enqueueDfTask(permission: Permission) = reminiViewModelPermissionDeny(this, permission)
fun BaseViewModel<*, *, *>.enqueueFeature(permission: Permission) = reminiViewModelPermissionRequest(this, permission)
fun BaseViewModel<*, *, *>.scheduleDeferred(permission: Permission) = reminiViewModelPermissionGrantRetry(this, permission)
fun BaseViewModel<*, *, *>.enqueueMessage(permission: Permission) = reminiViewModelPermissionDenyRetry(this, permission)
fun BaseViewModel<*, *, *>.enqueueHandler(permission: Permission) = reminiViewModelPermissionRequest(this, permission)

/** The explore destinations (ScreenComposables) read the same permissions and report a permanent denial as a denial. */
fun BaseViewModel<*, *, *>.observePermissions(): Set<Permission> = requiredPermissions
fun BaseViewModel<*, *, *>.onPermissionPermanentlyDenied(permission: Permission) = reminiViewModelPermissionDeny(this, permission)
