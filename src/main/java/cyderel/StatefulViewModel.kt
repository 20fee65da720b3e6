package cyderel

/**
 * A [BaseViewModel] whose view model state type is also its [ViewState] type.
 */
abstract class StatefulViewModel<ViewState, Action>(
    initialState: ViewState,
    override val requiredPermissions: Set<Permission> = emptySet()
) : BaseViewModel<ViewState, ViewState, Action>(
    initialState = initialState,
    requiredPermissions = requiredPermissions
)
