/*
 * Plain JUnit test of ExploreActionDispatcher. It uses a hand-made MultiplePermissionsState that
 * wants a rationale and counts launches, plus a BaseViewModel subclass given the photos
 * permission. Asking without skipRationale parks the permission in pendingPermissions without
 * launching. Asking with skipRationale launches the request once.
 */
package app.raldalor

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import cyderel.BaseViewModel
import cyderel.Permission
import cyderel.ViewAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalPermissionsApi::class)
class ExploreActionDispatcherTest {

    @Test
    fun aDueRationaleWaitsOnTheViewModelUnlessSkipped() {
        val photos = Permission.MultiplePermissions(listOf("android.permission.READ_MEDIA_IMAGES"))
        var launches = 0
        // Nothing is granted and shouldShowRationale is true, so the rationale branch is the one
        // taken.
        val state = object : MultiplePermissionsState {
            override val permissions: List<PermissionState> = emptyList()
            override val revokedPermissions: List<PermissionState> = emptyList()
            override val allPermissionsGranted = false
            override val shouldShowRationale = true
            override fun launchMultiplePermissionRequest() { launches++ }
        }
        val viewModel = object : BaseViewModel<Unit, Unit, Unit>(Unit, setOf(photos)) {
            override fun initialize() {}
        }
        // The state is mapped under the same Permission value the actions carry, so the lookup
        // depends on that value's equality.
        val dispatcher = ExploreActionDispatcher(emptyMap(), mapOf(photos to state), viewModel)

        // The call must report true, and the permission waits on the view model instead of being
        // requested.
        assertTrue(dispatcher(ViewAction.AskForPermissions<Unit>(photos, skipRationale = false)))
        assertEquals(setOf(photos), viewModel.pendingPermissions)
        assertEquals(0, launches)

        // Its return value is not checked here; only the launch count is.
        dispatcher(ViewAction.AskForPermissions<Unit>(photos, skipRationale = true))
        assertEquals(1, launches)
    }
}
