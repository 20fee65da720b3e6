package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import theme.ColorPalette

/** Colours that screens read from the composition (the AI result screen's dialogs). */
data class DawnColorScheme(val dialogBackground: Color)

/** The colour scheme of the composition; without a provider, the app's colours. */
val LocalDawnColorScheme = staticCompositionLocalOf { DawnColorScheme(dialogBackground = ColorPalette.charcoal) }
