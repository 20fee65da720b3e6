/*
 * Draws a tooltip card with rounded corners, filled with iconColor, with a centered title and
 * optional body text, plus an optional arrow icon in the same tint. The arrow's position picks
 * where it goes: 1 draws the up arrow above the card, 2 draws the down arrow below it, and any
 * other value or a null arrow draws none. The arrow's alignment places it horizontally inside the
 * outer Column. When onDismiss is given, the card area becomes clickable and calls it.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

@Composable
fun Tooltip(
    titleText: String,
    titleTextStyle: TextStyle,
    titleColor: Color,
    iconColor: Color,
    modifier: Modifier = Modifier,
    arrow: TooltipArrow? = null,
    onDismiss: Function0<Unit>? = null,
    bodyText: String? = null,
    bodyTextStyle: TextStyle = AppTheme.typography.body,
    width: Dp = 170.dp,
    minHeight: Dp = 50.dp,
    startPadding: Dp = 20.dp,
    endPadding: Dp = 20.dp,
    topPadding: Dp = 11.dp,
    bottomPadding: Dp = 12.dp
) {
    Column {
        // Arrow up
        if (arrow?.position == 1) {
            Icon(
                painter = painterResource(id = com.dormevan.dawn.ai.R.drawable.ic_tooltip_arrow_up),
                contentDescription = null,
                modifier = Modifier
                    .align(arrow.alignment)
                    .padding(horizontal = 20.dp),
                tint = iconColor
            )
        }

        // Card content
        val cardModifier = if (onDismiss != null) {
            Modifier.clickable { onDismiss() }
        } else {
            Modifier
        }

        // The caller's modifier comes first, so its settings apply outside the clip. Clip comes
        // before background, so the fill gets rounded corners. The width is fixed, while heightIn
        // lets the card grow past minHeight when the text is long.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(25.dp))
                .background(iconColor)
                .heightIn(min = minHeight)
                .width(width)
                .align(Alignment.CenterHorizontally)
                .padding(bottom = bottomPadding)
                .then(cardModifier)
        ) {
            // No bottom padding is set here, because the Box already reserves bottomPadding below
            // the content.
            Column(
                modifier = Modifier
                    .padding(start = startPadding, top = topPadding, end = endPadding)
                    .align(Alignment.Center)
            ) {
                Text(
                    text = titleText,
                    modifier = Modifier.fillMaxWidth(),
                    color = titleColor,
                    textAlign = TextAlign.Center,
                    style = titleTextStyle
                )
                // A null or empty body skips this Text entirely. A longer body is cut to five
                // lines and ends with an ellipsis.
                if (!bodyText.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier.padding(top = 6.dp),
                        text = bodyText,
                        color = titleColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        style = bodyTextStyle
                    )
                }
            }
        }

        // Arrow down
        if (arrow?.position == 2) {
            // The down arrow is emitted after the card in the Column, so it sits below it. It uses
            // the same horizontal padding and tint as the up arrow.
            Icon(
                painter = painterResource(id = com.dormevan.dawn.ai.R.drawable.ic_tooltip_arrow_down),
                contentDescription = null,
                modifier = Modifier
                    .align(arrow.alignment)
                    .padding(horizontal = 20.dp),
                tint = iconColor
            )
        }
    }
}
