/*
 * Draws a round close control: the shared icon button showing the small close icon in black,
 * calling onClick when tapped.
 */
package app.paywall2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import app.ui.components.IconButton as ImageButton

@Composable
fun CloseIconButton(
    onClick: () -> Unit,
) {
    // Modifier order matters: clip comes before background so the white fill is circular, and
    // padding after background keeps the 8 dp inset inside that circle.
    ImageButton(
        icon = R.drawable.ic_small_close,
        tint = Color.Black,
        modifier = Modifier
            .clip(CircleShape)
            .background(Color.White)
            .padding(8.dp),
        onClick = onClick
    )
}
