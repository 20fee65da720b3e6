/*
 * Holds the optional navigation settings: a pop-up target with its flags, single-top launch and
 * state restore, all off by default.
 */
package app.navigation2

import app.navigation4.Destination

data class NavigationOptions(
    val popUpTo: Destination? = null,
    val popUpToInclusive: Boolean = false,
    val popUpToSaveState: Boolean = false,
    val launchSingleTop: Boolean = false,
    val restoreState: Boolean = false
)
