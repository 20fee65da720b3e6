package app.di

import com.dormevan.remini.MainActivity
import k0.g_2
import sync.Syncer

class MainActivityContentLambda(
    val activity: MainActivity,
    val appState: Syncer,
    val navDirectionFlags: Int
) : (g_2, Int) -> Unit {
    /**
     * The changed argument is ignored; only the captured flags, with bit 0 forced on, are passed
     * through.
     */
    override fun invoke(composer: g_2, changed: Int) {
        // Bit 0 of the changed flags marks the call as forced.
        MainActivity.ScreenContent(activity, appState, composer, navDirectionFlags or 1)
    }
}
