/*
 * Draws a button whose content is one centred row: the label, then an 8 dp gap and an icon only
 * when an icon resource is given. The click handler, modifier, style, shape, padding and enabled
 * flag pass unchanged to ContentButton, while the text style and icon size are used only inside
 * the row.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A [ContentButton] with a label and, when [iconRes] is given, an icon after it. Shared design-system
 * piece of the screens that call it (skip-the-queue, home generation).
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    style: ButtonStyle = ButtonStyle.PRIMARY_DEFAULT_WHITE,
    textStyle: TextStyle = defaultTextStyle(style),
    shape: Shape = defaultShape,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enabled: Boolean = true,
    iconSize: Dp = 20.dp,
) {
    // Unless the caller passes a text style, it comes from defaultTextStyle(style), so changing
    // only the style also changes the label's look.
    ContentButton(
        onClick = onClick,
        modifier = modifier,
        style = style,
        shape = shape,
        contentPadding = contentPadding,
        enabled = enabled,
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Text(text = text, textAlign = TextAlign.Center, style = textStyle)
            // With no icon, the spacer is skipped too, so the label has no trailing gap.
            if (iconRes != null) {
                Spacer(Modifier.width(8.dp))
                // A null content description makes the icon decorative, so screen readers announce
                // only the label.
                Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(iconSize))
            }
        }
    }
}
