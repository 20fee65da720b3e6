/*
 * Circular close icon button, drawn in black on the close-button background color, that passes
 * clicks through unchanged.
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
import colors.HaraColors
import com.dormevan.dawn.ai.R
import components.IconButton

/**
 * Clip comes before background, so the fill is round; the padding comes after it and leaves 8dp of
 * fill around the icon.
 */
@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier.clip(CircleShape).background(HaraColors.closeButtonBackground).padding(8.dp)
) {
    IconButton(R.drawable.ic_small_close, onClick, modifier, Color.Black)
}
