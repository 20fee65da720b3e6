package theme

import androidx.compose.ui.graphics.Color

// Colours some screens name that the palette lacks, each on a palette colour.

/** Mid blue-grey text, the palette's slate. */
val ColorPalette.blueMid: Color get() = slate
