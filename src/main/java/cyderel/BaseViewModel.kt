package cyderel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.compose.runtime.mutableStateOf

/**
 * A base view model which lets a view/app expose instances of [ViewAction] to the view, which are
 * "one time events" like showing a permission request.
 *
 * @param initialState The initial state of the ViewModel, from which the ViewState is built.
 * @param requiredPermissions The permissions required by the ViewModel.
 * @param Action the type of the actions sent to the view.
 */
abstract class BaseViewModel<VMState, ViewState, Action>(
    initialState: VMState,
    open val requiredPermissions: Set<Permission>
) : ViewModel() {

    // ViewModelState is the local state, used to build the ViewState.
    var viewModelState: VMState = initialState
        private set

    // Holds the current view state; it starts out as the unmapped initial state. Snapshot state, so
    // screens that read viewState recompose when it changes.
    private val _viewStateFlow = mutableStateOf<Any?>(initialState)
    var initialized = false

    // One time actions waiting to be handled by the view.
    val actionsLiveData: MutableLiveData<List<ViewAction<Action>>> = MutableLiveData(emptyList())

    val viewState: ViewState
        get() = _viewStateFlow.value as ViewState

    /**
     * Always the identity mapping, so the view state holds the same object as viewModelState.
     */
    private val reducer = IdentityMapper as (VMState) -> ViewState

    var grantedPermissions = setOf<Permission>()
    var deniedPermissions = setOf<Permission>()
    var pendingPermissions = setOf<Permission>()


    /**
     * Call this method to modify the local/view model state.
     *
     * A null state is ignored.
     */
    fun updateState(
        newState: VMState?
    ) {
        newState?.let { state ->
            viewModelState = state
            // Both fields are set together, so viewState always reflects the latest
            // viewModelState.
            _viewStateFlow.value = reducer(state)
        }
    }

    /**
     * Calls for a permission request using the given [ViewAction<Action>] wrapper.
     */
    fun askForPermissions(requiredPermission: Permission.MultiplePermissions,skipRationale:Boolean) {
        val actionValue = ViewAction.AskForPermissions<Action>(requiredPermission = requiredPermission, skipRationale = skipRationale)
        // A fresh list is assigned so observers are notified. LiveData.setValue must run on the
        // main thread. If the value is null, the action is dropped.
        actionsLiveData.value?.toMutableList()?.apply {
            add(actionValue)
            actionsLiveData.value = this
        }
    }

    fun sendAction(action: Action) {
        val actionValue = ViewAction.ActualAction(action = action)
        actionsLiveData.value?.toMutableList()?.apply {
            add(actionValue)
            actionsLiveData.value = this
        }
    }

    /**
     * The three sets stay disjoint; each setter moves the permission into exactly one of them.
     */
    fun addPendingPermission(requiredPermission: Permission){
        pendingPermissions += requiredPermission
        grantedPermissions -= requiredPermission
        deniedPermissions -= requiredPermission

    }

    fun grantPermission(requiredPermission: Permission) {
        // A repeated grant is ignored, so onPermissionGranted runs once per change of state.
        if (!grantedPermissions.contains(requiredPermission)) {
            grantedPermissions += requiredPermission
            deniedPermissions -= requiredPermission
            pendingPermissions -= requiredPermission
            onPermissionGranted(requiredPermission)
        }
    }

    fun denyPermission(requiredPermission: Permission) {
        // A repeated denial is ignored, so onPermissionDenied runs once per change of state.
        if (!deniedPermissions.contains(requiredPermission)) {
            deniedPermissions += requiredPermission
            grantedPermissions -= requiredPermission
            pendingPermissions -= requiredPermission
            onPermissionDenied(requiredPermission)
        }
    }

    abstract fun initialize()
    open fun onPermissionGranted(requiredPermission: Permission) {}
    open fun onPermissionDenied(requiredPermission: Permission) {}

    /**
     * The user denied the permission for good ("don't ask again"): it is recorded as denied, so
     * [onPermissionDenied] runs once for it.
     */
    open fun onPermissionPermanentlyDenied(requiredPermission: Permission) = denyPermission(requiredPermission)

}
