package app.ui.colors

import theme.ColorPalette

/**
 * The app's named colours that screens read through LocalAppColors, each a colour of the palette.
 */
object AppColors {
    /** Screen background. */
    val background = ColorPalette.ivory

    /** Highlights such as progress indicators on the generating banner. */
    val accent = ColorPalette.yellow
}
