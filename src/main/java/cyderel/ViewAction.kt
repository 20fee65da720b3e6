package cyderel

// One time actions sent by the [BaseViewModel] to the view.
sealed class ViewAction<Action> {

    /**
     * Wraps a view-model-specific action so it shares one queue with permission requests.
     */
    data class ActualAction<Action>(val action: Action) : ViewAction<Action>()
    // Asks the view to request the given permissions.
    data class AskForPermissions<Action>(
        val requiredPermission: Permission.MultiplePermissions,
        val skipRationale: Boolean
    ) : ViewAction<Action>()
}
