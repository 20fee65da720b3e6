/*
 * Holds a restore callback. When invoked as a composable, it draws an underlined white text link
 * with the restore title, padded 5dp vertically, that calls the callback on tap. showPaywall
 * places it in the top bar's second slot.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.components.TextLinkButton as AppTextButton
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R

class RestoreButtonLambda(
    private val onRestore: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        AppTextButton(
            onRestore,
            stringResource(R.string.paywall_restore_button_title),
            Modifier.padding(vertical = 5.dp),
            textStyle = AppTheme.typography.button,
            color = Color.White,
            textDecoration = TextDecoration.Underline,
        )
    }
}
