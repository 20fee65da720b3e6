/*
 * Draws a full-screen busy overlay in the given color while checked is true, and draws nothing at
 * all when it is false, which is the default. Inside the overlay, a centered progress indicator
 * shows. When enabled is also true, a tappable icon-and-text row at the bottom invokes onClick.
 * All foreground content uses the theme's surfaceVariant color, and the label comes from the
 * cancel string resource.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R

/**
 * While [checked], covers the available space with a progress indicator that swallows clicks;
 * when [enabled], a cancel button at the bottom calls [onClick].
 */
@Composable
fun Switch(
    checked: Boolean = false,
    enabled: Boolean = false,
    color: Color = AppTheme.localThemeColors.current.outline,
    onClick: () -> Unit = NoOpAction
) {
    // There is no else branch, so switching checked back to false simply removes the overlay from
    // composition.
    if (checked) {
        // Clicks are consumed by NoOpCallback with indication set to null. Taps on the overlay
        // therefore do nothing and show no ripple, and they do not reach the content drawn beneath
        // it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = NoOpCallback
                )
        ) {
            // The size of 30dp is applied before the 4.25dp padding, so the indicator itself
            // occupies 30 − 2 × 4.25 = 21.5dp.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(30.dp)
                    .padding(4.25.dp)
                    .align(Alignment.Center),
                color = AppTheme.colors.surfaceVariant,
                strokeWidth = 3.5.dp
            )

            // With enabled false the overlay cannot be dismissed from here, and onClick never
            // runs.
            if (enabled) {
                // Padding comes before clickable in the modifier chain, so only the inner content
                // area is tappable. Taps that land in the padding fall through to the overlay's
                // no-op handler. Unlike the overlay, this clickable keeps the default ripple.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 8.dp,
                            top = 11.5.dp,
                            end = 15.dp,
                            bottom = 11.5.dp
                        )
                        .align(Alignment.BottomCenter)
                        .clickable { onClick() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null because the adjacent Text already carries the
                    // label.
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.clip(CircleShape),
                        tint = AppTheme.colors.surfaceVariant
                    )
                    Spacer(modifier = Modifier.width(9.dp))
                    Text(
                        text = stringResource(R.string.cancel),
                        color = AppTheme.colors.surfaceVariant,
                        style = AppTheme.typography.button
                    )
                }
            }
        }
    }
}
