package theme

import androidx.compose.ui.graphics.Color

// Colours the paywall pieces name that the palette lacks, each on a palette colour.

/** Background of the paywall's round close button, the palette's light pink. */
val ColorPalette.pinkLight2: Color get() = pinkLight

/** Main text, as AppColors.PrimaryText. */
val ColorPalette.textPrimary: Color get() = charcoal
