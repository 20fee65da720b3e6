/*
 * Actions sent through the main view model; the one shown carries waiting seconds.
 */
package app.mainscreen.ui

sealed class NavigationAction {
    data class ShowGenerationNotificationScheduled(val waitingSeconds : Int) : NavigationAction()
}
