package app.theme.color

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

/**
 * The colour roles the AI result screen names, each on a colour of [ColorPalette]. Shared
 * design-system piece; only the roles called are here.
 */
object DawnColors {
    /** Screen and card background. */
    val surface: Color get() = ColorPalette.charcoal

    /** Raised parts on [surface] (chips, the prompt box). */
    val surfaceVariant: Color get() = ColorPalette.greyDark

    /** Main text and icons on [surface]. */
    val primary: Color get() = Color.White

    /** Secondary text on [surface]. */
    val onSurfaceVariant: Color get() = ColorPalette.grey

    /** Accent of the premium and selected parts. */
    val accent: Color get() = ColorPalette.purple

    /** Background of accent chips. */
    val accentContainer: Color get() = ColorPalette.lavender

    /** Highlighted words in texts. */
    val highlight: Color get() = ColorPalette.violet

    /** Thin separators. */
    val divider: Color get() = ColorPalette.overlayAlpha10Alt

    /** Background of secondary buttons. */
    val secondaryButton: Color get() = ColorPalette.overlayAlpha10Alt

    /** Scrim behind dialogs. */
    val dialogOverlay: Color get() = ColorPalette.overlayAlpha80
}
