/*
 * Supplies the editor's bottom bar with four composable slots, each a RowScope lambda that hands
 * its receiver to a private object's Content. The erase, replace and draw slots each draw a
 * centered column: a 24 dp icon tinted blueMid, an 8 dp gap, then a heading13 label in the same
 * color. The placeholder slot draws nothing. The receiver scope is passed to Content as a plain
 * argument rather than used as a receiver.
 */
package app.fenbetix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import app.ui.theme.AppTheme
import theme.ColorPalette
import theme.blueMid

/**
 * The public vals are lambdas created once with the object, so every caller gets the same
 * instances.
 */
object EditorBottomBarButtons {
    
    private object EraseButtonContent {
        @Composable
        fun Content(scope: RowScope) {
            // The icon has a null content description, so the label text below it is the only part
            // of the button that accessibility services read.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_erase),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ColorPalette.blueMid
                )
                // All three visible buttons use a 24 dp icon and this 8 dp gap. Change them
                // together so the buttons keep the same height.
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = "Erase",
                    style = AppTheme.typography.heading13,
                    color = ColorPalette.blueMid
                )
            }
        }
    }
    
    private object ReplaceButtonContent {
        @Composable
        fun Content(scope: RowScope) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_magic),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ColorPalette.blueMid
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = "Replace",
                    style = AppTheme.typography.heading13,
                    color = ColorPalette.blueMid
                )
            }
        }
    }
    
    private object DrawButtonContent {
        @Composable
        fun Content(scope: RowScope) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_sketch),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ColorPalette.blueMid
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = "Draw",
                    style = AppTheme.typography.heading13,
                    color = ColorPalette.blueMid
                )
            }
        }
    }
    
    /**
     * Emits no layout node, so this slot takes no space in the Row.
     */
    private object PlaceholderButtonContent {
        @Composable
        fun Content(scope: RowScope) {
        }
    }
    
    /**
     * Passing this hands the enclosing RowScope receiver on to Content.
     */
    val eraseButton: @Composable RowScope.() -> Unit = {
        EraseButtonContent.Content(this)
    }
    
    val replaceButton: @Composable RowScope.() -> Unit = {
        ReplaceButtonContent.Content(this)
    }
    
    val drawButton: @Composable RowScope.() -> Unit = {
        DrawButtonContent.Content(this)
    }
    
    val placeholderButton: @Composable RowScope.() -> Unit = {
        PlaceholderButtonContent.Content(this)
    }
}
