package app.browser

/**
 * State of the avatars onboarding screen; it has only the idle state.
 */
sealed class BrowserState {
    object Idle : BrowserState()
}
