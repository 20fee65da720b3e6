/*
 * Draws a button label as a 16dp icon, then 8dp of space, then the label text, all vertically
 * centred in a Row. The enabled flag picks one colour, and both the icon tint and the text use it.
 */
package app.home.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppTypography as LocalTypography
import theme.ColorPalette

@Composable
fun ButtonLabelContent(iconId: Int, enabled: Boolean, label: String) {
    // Enabled draws black, while disabled switches both the icon and the text to
    // ColorPalette.Success.
    val color = if (enabled) Color.Black else ColorPalette.Success
    Row(verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, so accessibility services announce only the label text.
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = label,
            color = color,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body16SemiBold
        )
    }
}
