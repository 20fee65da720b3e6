/*
 * Holds ready-made composable lambdas: a tab title and two tooltip hints. They are stored as
 * values, so callers can pass them straight into content slots. The hints take an
 * AnimatedVisibilityScope receiver, so they fit the content parameter of AnimatedVisibility.
 */
package app.qualabex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.Tooltip
import app.ui.components.TooltipArrow
import app.ui.theme.AppTheme
import theme.ColorPalette
import com.dormevan.dawn.ai.R

/**
 * Because this is an object, each lambda is created once and the same instance is reused by every
 * caller.
 */
object TabComposables {
    // Tab title
    val qualabexTab: @Composable () -> Unit =
        @Composable {
            // The title text comes from a string resource, so it follows the device locale.
            Text(
                stringResource(R.string.navigation_tab_qualabex),
                color = Color.Black,
                style = AppTheme.typography.title16
            )
        }

    // Hint bubbles shown inside AnimatedVisibility
    val createTagHint: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            Column {
                // Both hints use identical tooltip styling and differ only in text. A style change
                // must be made in both places to keep them alike.
                Tooltip(
                    text = "Create your @me tag first",
                    textStyle = AppTheme.typography.body16,
                    textColor = Color.White,
                    backgroundColor = ColorPalette.blueLight,
                    arrow = TooltipArrow(1, Alignment.CenterHorizontally),
                    width = 260,
                    paddingStart = 15.dp,
                    paddingTop = 15.dp,
                    paddingEnd = 15.dp,
                    paddingBottom = 15.dp,
                )
                // The 2dp spacer leaves a small gap below the bubble inside the animated content.
                Spacer(Modifier.height(2.dp))
            }
        }

    val expiringSoonHint: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            Column {
                // This hint uses the same layout as createTagHint, including the arrow, width and
                // 15dp padding on every side.
                Tooltip(
                    text = "Just a few minutes left",
                    textStyle = AppTheme.typography.body16,
                    textColor = Color.White,
                    backgroundColor = ColorPalette.blueLight,
                    arrow = TooltipArrow(1, Alignment.CenterHorizontally),
                    width = 260,
                    paddingStart = 15.dp,
                    paddingTop = 15.dp,
                    paddingEnd = 15.dp,
                    paddingBottom = 15.dp,
                )
                // This spacer matches the 2dp gap below createTagHint, so both hints sit at the
                // same offset.
                Spacer(Modifier.height(2.dp))
            }
        }
}
