/*
 * Maps each ButtonStyle to a button's default look: background, disabled background, content and
 * disabled content colors, elevation, border, height and text style. Most functions branch on the
 * style's ordinal, so their results depend on where each constant sits in the enum; elevation and
 * border match named constants instead. The two disabled-color functions take the enabled color as
 * input and fall back to a half-alpha copy of it, so a caller works out the enabled color first.
 * The functions are composable because border and text style read AppTheme.
 */
package app.ui.components

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import theme.ColorPalette
import app.ui.theme.AppTheme

// The ordinal-based branches below follow the declaration order of ButtonStyle.
@Composable
fun defaultBackgroundColor(style: ButtonStyle): Color {
    // Ordinals 0, 4 and 9 give white, from two separate branches. Any ordinal not listed, such as
    // 1 or 7, falls through to scrim.
    return when (style.ordinal) {
        0, 4 ->
            Color.White

        2 ->
            ColorPalette.blueLight

        3, 5, 15 ->
            Color.Transparent

        6, 8, 13 ->
            ColorPalette.pinkLight

        9 ->
            Color.White

        10, 11 ->
            Color.Transparent

        14 ->
            ColorPalette.overlayFaint

        else ->
            ColorPalette.scrim
    }
}

@Composable
fun defaultDisabledBackgroundColor(style: ButtonStyle, color: Color): Color {
    // Only ordinal 1 has a fixed disabled color. For example, with color = white, ordinal 2 gets
    // white at alpha 0.5.
    return when (style.ordinal) {
        1 ->
            ColorPalette.ivory

        11, 15 ->
            Color.Transparent

        else ->
            color.copy(alpha = 0.5f)
    }
}

@Composable
fun defaultContentColor(style: ButtonStyle): Color {
    // Scrim is returned from several separate branches. Ordinals not listed here, such as 1, 2, 3
    // or 7, get white.
    return when (style.ordinal) {
        0, 11 ->
            ColorPalette.scrim

        13 ->
            ColorPalette.scrim

        15 ->
            ColorPalette.contentAccent

        4, 5 ->
            ColorPalette.scrim

        6 ->
            ColorPalette.beige

        8 ->
            ColorPalette.scrim

        9 ->
            ColorPalette.blueLight

        else ->
            Color.White
    }
}

@Composable
fun defaultElevation(style: ButtonStyle): ButtonElevation? {
    // Both named groups return null. Only styles outside them get the library's default elevation
    // from ButtonDefaults.
    return when (style) {
        ButtonStyle.PRIMARY_DEFAULT_BLACK,
        ButtonStyle.PRIMARY_DEFAULT_WHITE ->
            null
        ButtonStyle.PRIMARY_OUTLINE_LIGHT,
        ButtonStyle.PRIMARY_OUTLINE_BLACK,
        ButtonStyle.PRIMARY_OUTLINE_WHITE,
        ButtonStyle.PRIMARY_OUTLINE_LIGHT_DISABLED,
        ButtonStyle.PRIMARY_TRANSPARENT_BLACK,
        ButtonStyle.PRIMARY_TRANSPARENT_WHITE,
        ButtonStyle.POPUP_SECONDARY,
        ButtonStyle.PRIMARY_DEFAULT_ACCENT,
        ButtonStyle.PRIMARY_SMALL_WHITE_CONTENT_ACCENT,
        ButtonStyle.FULLY_TRANSPARENT ->
            null
        else ->
            ButtonDefaults.elevation()
    }
}

@androidx.compose.runtime.Composable
fun defaultBorder(style: ButtonStyle): androidx.compose.foundation.BorderStroke? {
    // Only these four outline styles draw a border, and every other style gets null. The black and
    // light outlines use 2.dp, and the white outline uses a thinner 1.dp teal stroke.
    return when (style) {
        ButtonStyle.PRIMARY_OUTLINE_BLACK -> {
            val color = Color.White.copy(alpha = 0.1f)
            androidx.compose.foundation.BorderStroke(2.dp, color)
        }

        ButtonStyle.PRIMARY_OUTLINE_WHITE -> {
            val teal = ColorPalette.tealDark
            androidx.compose.foundation.BorderStroke(1.dp, teal)
        }

        ButtonStyle.PRIMARY_OUTLINE_LIGHT,
        ButtonStyle.PRIMARY_OUTLINE_LIGHT_DISABLED -> {
            // The color comes from the current AppTheme rather than ColorPalette, so this border
            // follows the theme's surface color.
            androidx.compose.foundation.BorderStroke(2.dp, AppTheme.colors.surface)
        }

        else -> null
    }
}

@androidx.compose.runtime.Composable
fun defaultDisabledContentColor(style: ButtonStyle, color: Color): Color {
    return when (style.ordinal) {
        1 ->
            ColorPalette.beige

        else ->
            color.copy(alpha = 0.5f)
    }
}

@androidx.compose.runtime.Composable
fun defaultHeight(style: ButtonStyle): androidx.compose.ui.unit.Dp {
    // Ordinals 7 and 8 are 42.dp and ordinal 14 is 40.dp. Every other style uses the full 56.dp.
    return when (style.ordinal) {
        7, 8 ->
            42.dp

        14 ->
            40.dp

        else ->
            56.dp
    }
}

@Composable
fun defaultTextStyle(style: ButtonStyle): TextStyle {
    // Ordinals 0 through 15 each appear in one branch, so only an ordinal of 16 or more reaches
    // the throw. A new ButtonStyle constant therefore needs its own branch here.
    return when (style.ordinal) {
        0, 1, 2, 3, 4, 5, 6, 10, 11, 15 ->
            AppTheme.typography.body16Wide

        7, 8 ->
            AppTheme.typography.body14Wide

        9 ->
            AppTheme.typography.heading16

        12, 14 ->
            AppTheme.typography.title16

        13 ->
            AppTheme.typography.title20

        else ->
            throw NoWhenBranchMatchedException()
    }
}
