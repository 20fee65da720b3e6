/*
 * Builds Compose buttons, pill-shaped by default, that share one styling path. LabelButton,
 * NextStepButton and ProBadgeButton all pass their arguments to ContentButton, which wraps a
 * Material Button. The style value supplies the default height, colours, border and elevation. Any
 * explicit argument wins, and the disabled colours default from whichever container and content
 * colours were finally chosen. The three wrappers differ only in what they place inside;
 * NextStepButton and ProBadgeButton keep the label centred by balancing a trailing icon or badge
 * against an invisible copy of it.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import theme.ColorPalette

/**
 * Percent 50 rounds each corner by half the shorter side, so a 48dp-tall button gets 24dp radii
 * and fully semicircular ends.
 */
val defaultShape: RoundedCornerShape = RoundedCornerShape(percent = 50)

/**
 * Base for the styled wrappers below. Parameter defaults are evaluated in order, so overriding
 * containerColor or contentColor also changes the default disabled colour, which is derived from
 * that override.
 */
@Composable
fun ContentButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.PRIMARY_DEFAULT_WHITE,
    height: Dp = defaultHeight(style),
    containerColor: Color = defaultBackgroundColor(style),
    contentColor: Color = defaultContentColor(style),
    disabledContainerColor: Color = defaultDisabledBackgroundColor(style, containerColor),
    disabledContentColor: Color = defaultDisabledContentColor(style, contentColor),
    border: BorderStroke? = defaultBorder(style),
    shape: Shape = defaultShape,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    elevation: ButtonElevation? = defaultElevation(style),
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // Height is applied as a minimum through heightIn, so wrapped or tall content can make the
    // button taller than the style's height but never shorter.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = height),
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        contentPadding = contentPadding,
        content = { content() }
    )
}

/**
 * Fills ContentButton with one centred Text. With unlimited maxLines and Clip overflow by default,
 * long labels wrap and the button grows past its minimum height.
 */
@Composable
fun LabelButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.PRIMARY_DEFAULT_WHITE,
    textStyle: TextStyle = defaultTextStyle(style),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    height: Dp = defaultHeight(style),
    containerColor: Color = defaultBackgroundColor(style),
    contentColor: Color = defaultContentColor(style),
    disabledContainerColor: Color = defaultDisabledBackgroundColor(style, containerColor),
    disabledContentColor: Color = defaultDisabledContentColor(style, contentColor),
    border: BorderStroke? = defaultBorder(style),
    shape: Shape = defaultShape,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    elevation: ButtonElevation? = defaultElevation(style),
    enabled: Boolean = true
) {
    ContentButton(
        onClick = onClick,
        modifier = modifier,
        style = style,
        height = height,
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        border = border,
        shape = shape,
        contentPadding = contentPadding,
        elevation = elevation,
        enabled = enabled,
        content = {
            Text(
                text = text,
                textAlign = TextAlign.Center,
                style = textStyle,
                overflow = overflow,
                maxLines = maxLines
            )
        }
    )
}

/**
 * Lays out a label with a trailing icon that the loading flag can replace with a spinner. spacing
 * insets both outer edges, and trailingSpacing sits between the label side and the icon.
 */
@Composable
fun NextStepButton(
    onClick: () -> Unit,
    text: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.PRIMARY_DEFAULT_WHITE,
    textStyle: TextStyle = defaultTextStyle(style),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    height: Dp = defaultHeight(style),
    containerColor: Color = defaultBackgroundColor(style),
    contentColor: Color = defaultContentColor(style),
    disabledContainerColor: Color = defaultDisabledBackgroundColor(style, containerColor),
    disabledContentColor: Color = defaultDisabledContentColor(style, contentColor),
    border: BorderStroke? = defaultBorder(style),
    shape: Shape = defaultShape,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    elevation: ButtonElevation? = defaultElevation(style),
    enabled: Boolean = true,
    spacing: Float = 20f,
    trailingSpacing: Float = 0f,
    showArrow: Boolean = true,
    loading: Boolean = false
) {
    ContentButton(
        onClick = onClick,
        modifier = modifier,
        style = style,
        height = height,
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        border = border,
        shape = shape,
        contentPadding = contentPadding,
        elevation = elevation,
        enabled = enabled,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // spacing is mirrored by the last Spacer, so the default 20f gives a 20dp inset at
                // each end inside the content padding.
                Spacer(modifier = Modifier.width(spacing.dp))
                // showArrow only controls this invisible balancing icon and the two weighted
                // spacers. The trailing icon or spinner below is drawn either way.
                if (showArrow) {
                    // Invisible copy of the trailing icon keeps the label centred.
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = "Next",
                        tint = Color.Transparent
                    )
                    // Together with the matching spacer after the label, this splits the leftover
                    // width equally, so equal side blocks put the label at the true centre.
                    Spacer(modifier = Modifier.weight(1f))
                }
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                    overflow = overflow,
                    maxLines = maxLines
                )
                if (showArrow) {
                    Spacer(modifier = Modifier.weight(1f))
                }
                // Only the right side carries this gap, so the label's centre moves left by half
                // of it. For example, trailingSpacing 8f puts the label 4dp left of the button's
                // centre.
                Spacer(modifier = Modifier.width(trailingSpacing.dp))
                if (loading) {
                    // The colour is chosen explicitly from enabled, so the spinner matches the
                    // colour the button gives its content in the current state.
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = if (enabled) contentColor else disabledContentColor,
                        strokeWidth = 3.5.dp,
                    )
                } else {
                    // With no tint given, the icon takes the content colour the Button provides,
                    // so it follows the enabled and disabled colours.
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = "Next"
                    )
                }
                Spacer(modifier = Modifier.width(spacing.dp))
            }
        }
    )
}

/**
 * Borderless link-style button built directly on TextButton, so it ignores ButtonStyle and its
 * height, colour, border and elevation defaults. Labels are capped at two lines and end in an
 * ellipsis.
 */
@Composable
fun TextLinkButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    shape: Shape = defaultShape,
    textStyle: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    textDecoration: TextDecoration? = null
) {
    // With Color.Unspecified, Text takes its colour from textStyle or, failing that, from the
    // content colour the TextButton provides.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        contentPadding = ButtonDefaults.ContentPadding,
        content = {
            Text(
                text = text,
                color = color,
                textDecoration = textDecoration,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle
            )
        }
    )
}

/**
 * Lays out a centred label with a purple PRO badge at the trailing edge. Unlike NextStepButton,
 * spacing defaults to 0f, so the badge sits directly against the content padding.
 */
@Composable
fun ProBadgeButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.PRIMARY_DEFAULT_WHITE,
    textStyle: TextStyle = defaultTextStyle(style),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    height: Dp = defaultHeight(style),
    containerColor: Color = defaultBackgroundColor(style),
    contentColor: Color = defaultContentColor(style),
    disabledContainerColor: Color = defaultDisabledBackgroundColor(style, containerColor),
    disabledContentColor: Color = defaultDisabledContentColor(style, contentColor),
    border: BorderStroke? = defaultBorder(style),
    shape: Shape = defaultShape,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    elevation: ButtonElevation? = defaultElevation(style),
    enabled: Boolean = true,
    spacing: Float = 0f
) {
    ContentButton(
        onClick = onClick,
        modifier = modifier,
        style = style,
        height = height,
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        border = border,
        shape = shape,
        contentPadding = contentPadding,
        elevation = elevation,
        enabled = enabled,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The leading and trailing spacers use the same spacing value, keeping both outer
                // insets equal.
                Spacer(modifier = Modifier.width(spacing.dp))
                // Invisible copy of the trailing badge keeps the label centred.
                Text(
                    text = "PRO",
                    modifier = Modifier
                        .clip(RoundedCornerShape(7.dp))
                        .background(Color.Transparent)
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    color = Color.Transparent,
                    style = AppTheme.typography.label9
                )
                // The two weighted spacers around the label split the leftover width equally. The
                // invisible badge has the same text, padding and style as the visible one, so both
                // side blocks match and the label is exactly centred.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                    overflow = overflow,
                    maxLines = maxLines
                )
                Spacer(modifier = Modifier.weight(1f))
                // The visible badge is clipped to a 7dp rounded rectangle before its background is
                // drawn, so the purple fill follows the rounded corners.
                Text(
                    text = "PRO",
                    modifier = Modifier
                        .clip(RoundedCornerShape(7.dp))
                        .background(ColorPalette.purple)
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    color = Color.White,
                    style = AppTheme.typography.label9
                )
                Spacer(modifier = Modifier.width(spacing.dp))
            }
        }
    )
}
