package app.di

import com.dormevan.remini.MainActivity
import k0.g_2
import sync.Syncer

class MainActivityContentLambda2(
    val activity: MainActivity,
    val appState: Syncer,
    val navDirectionFlags: Int
) : (g_2, Int) -> Unit {
    /**
     * Same shape as MainActivityContentLambda, but it renders NavigationContent; the changed
     * argument is again unused.
     */
    override fun invoke(composer: g_2, changed: Int) {
        // Bit 0 of the changed flags marks the call as forced.
        MainActivity.NavigationContent(activity, appState, composer, navDirectionFlags or 1)
    }
}
