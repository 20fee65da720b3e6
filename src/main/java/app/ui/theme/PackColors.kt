package app.ui.theme

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

/**
 * The colour roles the pack-detail screen names, each on a colour of [ColorPalette].
 * Shared design-system piece; only the roles called are here.
 */
object PackColors {
    /** Top of the shade over the pack header, under the close button. */
    val headerShadeStart: Color get() = ColorPalette.overlayAlpha90.copy(alpha = 0.45f)

    /** Bottom of the header shade: clear. */
    val headerShadeEnd: Color get() = Color.Transparent

    /** The sheet that holds the pack's description. */
    val sheetBackground: Color get() = ColorPalette.white

    /** Bottom of the fade under the pinned buttons. */
    val bottomFadeEnd: Color get() = ColorPalette.white

    /** Underlined links ("Why is it not free?"). */
    val linkText: Color get() = ColorPalette.slate

    /** Tags and the background while a pack loads. */
    val highlight: Color get() = ColorPalette.lilac

    /** Body text on the sheet. */
    val secondaryText: Color get() = ColorPalette.greyDark

    /** The creating-avatars overlay. */
    val overlayBackground: Color get() = ColorPalette.overlayAlpha90

    /** The spinner on the overlay. */
    val progressIndicator: Color get() = ColorPalette.yellow

    /** Secondary text on the overlay. */
    val mutedText: Color get() = ColorPalette.grey
}
