/*
 * Options for a forward move: a destination to pop up to, whether that pop is inclusive and saves
 * state, single-top launch and state restore; each defaults to null or false.
 */
package app.navigation4

data class NavigationOptions(val popUpTo: NavigationDestination? = null, val popUpToInclusive: Boolean = false, val popUpToSaveState: Boolean = false, val launchSingleTop: Boolean = false, val restoreState: Boolean = false)
