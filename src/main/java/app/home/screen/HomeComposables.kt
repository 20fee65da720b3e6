/*
 * Holds the home screen's composable slots as lambda values: a tab label, a tab body and a close
 * icon. Each public value delegates to the Content lambda of a private object. Because each slot
 * is a val in an object, every read returns the same lambda instance.
 */
package app.home.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R

internal object HomeComposables {
    /**
     * Shows the creativity tab title from string resources in black, in the theme's body24 style.
     */
    val HomeTabLabel: @Composable () -> Unit = {
        CreativityTabLabel.Content()
    }

    val HomeTabContent: @Composable () -> Unit = {
        HomeTabColumn.Content()
    }

    /**
     * Draws the small close icon, tinted black, with 8 dp padding on every side.
     */
    val HomeAnimatedVisibilityContent: @Composable () -> Unit = {
        CloseIconContent.Content()
    }

    private object CreativityTabLabel {
        val Content: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.navigation_tab_creativity),
                color = Color.Black,
                style = AppTheme.typography.body24,
            )
        }
    }

    private object HomeTabColumn {
        /**
         * Fills the available space with 32 dp side padding; reverseScrolling = true puts scroll
         * position zero at the bottom, so content starts scrolled to its end.
         */
        val Content: @Composable () -> Unit = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 32.dp)
                    .verticalScroll(rememberScrollState(), reverseScrolling = true),
            ) {
            }
        }
    }

    private object CloseIconContent {
        /**
         * A null content description marks the icon as decorative to accessibility services.
         */
        val Content: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_small_close),
                contentDescription = null,
                modifier = Modifier.padding(8.dp),
                tint = Color.Black,
            )
        }
    }
}
