package app.navigation2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The "playground" debug destination (secret menu, "Playground page"). Nothing in the app says what
 * it holds, so it is the plainest page: its title.
 */
object PlaygroundScreen {
    @Composable
    fun content() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("\uD83D\uDEA7 Playground page")
        }
    }
}
