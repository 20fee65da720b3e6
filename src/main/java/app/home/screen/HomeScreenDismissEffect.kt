package app.home.screen

import androidx.compose.ui.platform.l2_2
import app.layout.n2_2

internal suspend fun HomeScreenDismissEffect(
    dialog: l2_2?,
    state: n2_2,
) {
    // When dialog is null this call is skipped, but state.n() still runs.
    dialog?.a()
    state.n()
}
