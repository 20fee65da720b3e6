package app.ui.theme

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

/**
 * The colour roles the avatar (qualabex) screens name, each on a colour of [ColorPalette].
 * Shared design-system piece; only the roles called are here.
 */
object AppColors {
    /** Background of the bottom sheets. */
    val SheetBackground: Color get() = ColorPalette.white

    /** Loading placeholders, used with a low alpha. */
    val Placeholder: Color get() = ColorPalette.greyDark

    /** Secondary text, such as notes under a list. */
    val textSecondary: Color get() = ColorPalette.slate

    /** Accent of links, rings and badges. */
    val Accent: Color get() = ColorPalette.purple

    /** Main text. */
    val PrimaryText: Color get() = ColorPalette.charcoal

    /** Secondary text and icons. */
    val SecondaryText: Color get() = ColorPalette.slate

    /** Dimming layer over a screen while it works. */
    val Overlay: Color get() = ColorPalette.overlayAlpha50
}
