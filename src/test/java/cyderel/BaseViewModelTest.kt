/*
 * Tests StatefulViewModel's bookkeeping through the reminiViewModel helper functions, using a
 * subclass that records each callback it receives. The tests cover moving permissions between the
 * pending, granted and denied sets, running initialize once, ignoring a null state and queuing
 * actions in order.
 */
package cyderel

import app.viewmodel.reminiViewModelInitializer
import app.viewmodel.reminiViewModelPermissionDeny
import app.viewmodel.reminiViewModelPermissionGrant
import app.viewmodel.reminiViewModelPermissionGrantRetry
import app.viewmodel.reminiViewModelPermissionRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app class is not built yet, so a plain Application hosts the main looper LiveData needs.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelTest {

    /**
     * Starts from state "start", and calls records callbacks in the order they arrive.
     */
    private class CountingViewModel : StatefulViewModel<String, Int>("start") {
        val calls = mutableListOf<String>()
        override fun initialize() { calls += "init" }
        override fun onPermissionGranted(requiredPermission: Permission) { calls += "granted" }
        override fun onPermissionDenied(requiredPermission: Permission) { calls += "denied" }
    }

    private val camera = Permission.SinglePermission("android.permission.CAMERA")

    @Test
    fun requestedPermissionIsPendingUntilGrantedAndARetriedGrantFiresOnce() {
        val vm = CountingViewModel()
        reminiViewModelPermissionRequest(vm, camera)
        // The second request of the same permission leaves a single entry in the pending set.
        reminiViewModelPermissionRequest(vm, camera)
        assertEquals(setOf(camera), vm.pendingPermissions)
        reminiViewModelPermissionGrant(vm, camera)
        // After the retried grant, calls still holds one "granted", so a repeated grant does not
        // call back again.
        reminiViewModelPermissionGrantRetry(vm, camera)
        assertEquals(emptySet<Permission>(), vm.pendingPermissions)
        assertEquals(setOf(camera), vm.grantedPermissions)
        assertEquals(listOf("granted"), vm.calls)
    }

    @Test
    fun denialMovesAGrantedPermissionToDenied() {
        val vm = CountingViewModel()
        // The permission is granted without a prior request, and the later denial still moves it
        // to the denied set.
        reminiViewModelPermissionGrant(vm, camera)
        reminiViewModelPermissionDeny(vm, camera)
        assertEquals(emptySet<Permission>(), vm.grantedPermissions)
        assertEquals(setOf(camera), vm.deniedPermissions)
        assertEquals(listOf("granted", "denied"), vm.calls)
    }

    @Test
    fun initializerRunsInitializeOnlyOnce() {
        val vm = CountingViewModel()
        reminiViewModelInitializer(vm)
        // The second call adds no second "init".
        reminiViewModelInitializer(vm)
        assertEquals(listOf("init"), vm.calls)
    }

    @Test
    fun nullStateIsIgnoredAndActionsQueueInOrder() {
        val vm = CountingViewModel()
        vm.updateState("next")
        // After a null update the state stays "next".
        vm.updateState(null)
        assertEquals("next", vm.viewState)
        val photos = Permission.MultiplePermissions(listOf("a", "b"))
        // Both actions are queued in actionsLiveData in the order sent, the permission request
        // keeping its skipRationale flag.
        vm.sendAction(1)
        vm.askForPermissions(photos, skipRationale = true)
        assertEquals(
            listOf(ViewAction.ActualAction<Int>(1), ViewAction.AskForPermissions<Int>(photos, true)),
            vm.actionsLiveData.value
        )
    }
}
