/*
 * Sets navigation options: pop the "explore" route inclusively, launch single-top and restore
 * saved state.
 */
package app.mainscreen.ui

import androidx.navigation.NavOptionsBuilder

object ExploreNavigateBuilder : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder : NavOptionsBuilder) {
        builder.popUpTo("explore", InclusivePopUpTo)
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}
