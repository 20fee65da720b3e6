package app.home.screen

import androidx.compose.ui.platform.l2_2
import app.layout.n2_2
import kotlinx.coroutines.CoroutineScope

/**
 * When overlay is null only state.n() runs. Otherwise a() runs first.
 */
fun HomeScreenDisposeEffect(overlay: l2_2?, state: n2_2): suspend CoroutineScope.() -> Unit = {
    overlay?.a()
    state.n()
}
