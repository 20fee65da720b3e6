package app.ui.hooks

import androidx.lifecycle.s_2
import app.navigation4.NavigationAction
import app.host.y_2

/**
 * load suspends per navigation action; observe receives host objects and a no-argument callback.
 */
internal interface DataLoader {
    suspend fun load(command: NavigationAction)
    fun observe(navController: y_2, launchActivity: Function0<Unit>, hostClass: s_2)
}
