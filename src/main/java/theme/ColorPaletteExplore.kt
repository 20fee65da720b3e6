package theme

import androidx.compose.ui.graphics.Color

// Colours the pack cards name that the palette lacks, each on a palette colour.

/** Top of the card gradient: translucent black behind the top edge. */
val ColorPalette.gradientTop: Color get() = Color.Black.copy(alpha = 0.35f)

/** Bottom of the card gradient: dark purple under the title. */
val ColorPalette.purpleDark: Color get() = charcoal.copy(alpha = 0.8f)

/** Background behind a pack banner while its image loads. */
val ColorPalette.bannerBackground: Color get() = lavender
