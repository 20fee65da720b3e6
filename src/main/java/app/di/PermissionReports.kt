package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.viewmodel.reminiViewModelPermissionDeny
import app.viewmodel.reminiViewModelPermissionDenyRetry
import app.viewmodel.reminiViewModelPermissionGrant
import app.viewmodel.reminiViewModelPermissionGrantRetry
import app.viewmodel.reminiViewModelPermissionRequest
import cyderel.BaseViewModel
import cyderel.Permission
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/*
 * The permission reports of the avatars-tab destinations (app/raldalor/QualabexScreens.kt). Each is
 * an effect keyed by [key]: it hands one permission state to the view model once while its branch
 * stays in composition, then resumes [completion] when one is given (the destinations give null).
 * The mapping is the one of the other destinations (app/raldalor/PermissionToggles.kt).
 */

@Composable
private fun report(key: Boolean, completion: Continuation<Unit>?, toViewModel: () -> Unit) {
    LaunchedEffect(key) {
        toViewModel()
        completion?.resume(Unit)
    }
}

/** A single permission is granted. */
object WorkProcessingService {
    @Composable
    fun start(viewModel: BaseViewModel<*, *, *>, permission: Permission, completion: Continuation<Unit>?, key: Boolean) =
        report(key, completion) { reminiViewModelPermissionGrant(viewModel, permission) }
}

/** A single permission was asked and no rationale is due: denied. */
object ProtoSettingsFlow {
    @Composable
    fun enqueueDfTask(viewModel: BaseViewModel<*, *, *>, permission: Permission, completion: Continuation<Unit>?, key: Boolean) =
        report(key, completion) { reminiViewModelPermissionDeny(viewModel, permission) }
}

/** A single permission was asked and a rationale is due: it stays pending. */
object KeyValueSerializer {
    @Composable
    fun scheduleTask(viewModel: BaseViewModel<*, *, *>, permission: Permission, completion: Continuation<Unit>?, key: Boolean) =
        report(key, completion) { reminiViewModelPermissionRequest(viewModel, permission) }
}

/** Every permission of a group is granted. */
object StatsFileManager {
    @Composable
    fun scheduleDeferred(viewModel: BaseViewModel<*, *, *>, permission: Permission, completion: Continuation<Unit>?, key: Boolean) =
        report(key, completion) { reminiViewModelPermissionGrantRetry(viewModel, permission) }
}

/** A group was asked and no rationale is due: denied. */
object ConvertOldDataUseCase {
    @Composable
    fun execute(viewModel: BaseViewModel<*, *, *>, permission: Permission, completion: Continuation<Unit>?, key: Boolean) =
        report(key, completion) { reminiViewModelPermissionDenyRetry(viewModel, permission) }
}

/** A group was asked and a rationale is due: it stays pending. */
object StreamingMode {
    @Composable
    fun enqueueHandler(viewModel: BaseViewModel<*, *, *>, permission: Permission, completion: Continuation<Unit>?, key: Boolean) =
        report(key, completion) { reminiViewModelPermissionRequest(viewModel, permission) }
}
