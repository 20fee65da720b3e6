/*
 * Holds the fixed text labels for a debug time and settings screen as reusable composable lambdas,
 * so callers pass them straight into title and button content slots.
 */
package app.ui.jalralix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.LabelText

object DebugComposables {
    val customTimeComposable: @Composable () -> Unit = {
        LabelText(text = "Custom Current Time")
    }
    /**
     * These labels take a RowScope receiver to fit Material 3 button content slots; the title and
     * save labels have none.
     */
    val setDateButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "Set date", textAlign = TextAlign.Center)
    }

    val setTimeButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "Set time", textAlign = TextAlign.Center)
    }

    val resetRestartButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "Reset and Restart", textAlign = TextAlign.Center)
    }

    val saveSettingsButtonComposable: @Composable () -> Unit = {
        Text(text = "Save Settings and Restart", textAlign = TextAlign.Center)
    }
}
