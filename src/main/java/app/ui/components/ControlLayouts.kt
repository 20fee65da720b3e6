/*
 * Composable pieces for a top bar: a row with three slots, circular icon buttons and centered
 * label text. ThreeSlotRow places three overlapping boxes in one parent and sizes them by width
 * fractions. CloseButton only forwards to IconButton with a close icon by default. The parts share
 * no state.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import app.ui.theme.AppTheme

@Composable
fun ThreeSlotRow(
    modifier: Modifier = Modifier,
    start: (@Composable () -> Unit)? = null,
    center: (@Composable () -> Unit)? = null,
    end: (@Composable () -> Unit)? = null,
    sideFraction: Float = 0.225f
) {
    // Width fraction of each side slot; without a center slot the sides split the width evenly.
    val sideWeight =
        if (start == null && end == null) 0f else if (center == null) 0.5f else sideFraction

    // Both paddings come before fillMaxWidth, so the slot fractions below are taken from the width
    // left inside the 16/20 dp side insets.
    Box(
        modifier = modifier
            .padding(start = 16.dp, end = 20.dp)
            .padding(top = 55.dp, bottom = 16.dp)
            .fillMaxWidth()
    ) {
        // The slots overlap in one Box, so sizing is done only by fractions. With the default
        // 0.225, each side gets 22.5% of the width. Without a center, each side gets 50%. With
        // neither side, each side gets 0% and the center gets all of it.
        Box(Modifier.align(Alignment.CenterStart).fillMaxWidth(sideWeight)) {
            Box(Modifier.align(Alignment.CenterStart)) {
                start?.invoke()
            }
        }
        // The center slot gets what the sides leave: 1 - 2 × 0.225 = 0.55 of the width by default.
        // With no center content it is sized to 0.
        Box(Modifier.align(Alignment.Center).fillMaxWidth(1 - 2 * sideWeight)) {
            Box(Modifier.align(Alignment.Center)) {
                center?.invoke()
            }
        }
        Box(Modifier.align(Alignment.CenterEnd).fillMaxWidth(sideWeight)) {
            Box(Modifier.align(Alignment.CenterEnd)) {
                end?.invoke()
            }
        }
    }
}

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.localThemeColors.current.surfaceVariant,
    onClick: (() -> Unit)? = null,
    icon: Int = R.drawable.ic_close
) {
    // The arguments go by position, and color fills IconButton's tint parameter.
    IconButton(modifier, icon, color, onClick)
}

@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: Int,
    tint: Color = AppTheme.localThemeColors.current.surfaceVariant,
    onClick: (() -> Unit)? = null
) {
    // Clipping comes before clickable, so the touch ripple is circular. The click handler is
    // attached even when onClick is null, so taps are consumed without any effect.
    Icon(
        painterResource(icon),
        null,
        modifier.clip(CircleShape).clickable { onClick?.invoke() },
        tint
    )
}

@Composable
fun LabelText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
    style: TextStyle = AppTheme.localTypography.current.title18,
    color: Color = Color.Unspecified
) {
    // Filling the width lets TextAlign.Center center the text across the whole row.
    // Color.Unspecified lets the style's own color apply.
    Text(
        text,
        modifier.padding(vertical = 5.dp).fillMaxWidth(),
        color,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = style
    )
}
