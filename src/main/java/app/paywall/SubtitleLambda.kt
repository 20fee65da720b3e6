/*
 * Holds an optional subtitle and its span tags. When invoked inside an AnimatedVisibility scope,
 * it draws the subtitle centred at full width in the body style with those tags applied, and draws
 * nothing if the subtitle is null.
 */
package app.paywall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.ResultMessage
import app.ui.components.annotatedText
import app.ui.theme.AppTheme
import theme.ColorPalette
import theme.textPrimary

class SubtitleLambda(
    private val subtitle: String?,
    private val tempMsg: List<ResultMessage>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Copying into a local gives annotatedText a non-null String after the check; a null
        // subtitle leaves the block empty.
        val text = subtitle
        if (text != null) {
            annotatedText(
                text,
                Modifier.fillMaxWidth(1f),
                ColorPalette.textPrimary,
                TextAlign.Center,
                AppTheme.typography.body,
                tempMsg,
            )
        }
    }
}
