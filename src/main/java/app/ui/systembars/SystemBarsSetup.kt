package app.ui.systembars

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Sets the system bars up for the app's light screens, which draw behind them: the status and
 * navigation bars show dark icons. The callers set the bars' colours after it.
 */
@Composable
fun SystemBarsSetup() {
    val systemUiController = rememberSystemUiController()
    SideEffect {
        systemUiController.systemBarsDarkContentEnabled = true
    }
}
