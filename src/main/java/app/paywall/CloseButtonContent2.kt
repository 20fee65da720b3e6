/*
 * Draws the paywall's close control as a black small-close icon on a white circle, and passes
 * every tap straight to onClose.
 */
package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.CloseButton
import com.dormevan.dawn.ai.R

@Composable
fun CloseButtonContent(onClose: () -> Unit) {
    // Clipping comes before the background so the white fill is circular, and the padding is
    // applied inside it, leaving 8dp of white around the icon.
    CloseButton(
        icon = R.drawable.ic_small_close,
        color = Color.Black,
        modifier = Modifier.clip(CircleShape).background(Color.White).padding(8.dp),
        onClick = onClose
    )
}
