/*
 * Supplies the app theme to Compose: fixed Material colours, the app's own ThemeColors, and
 * composition locals that carry typography and colours. Content remembers a mutable ThemeColors
 * copy and rewrites its fields from themeColors on each composition. It provides that copy and the
 * typography through the locals, turns off the elevation overlay, and wraps the content in
 * MaterialTheme with the fixed colours and shapes. The colors and typography getters read those
 * locals, and outside any Content they fall back to themeColors and
 * AppTypographyHolder.typography.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.typography.AppTypographyHolder
import app.typography.Typography
import theme.ColorPalette
import theme.ThemeColors

object AppTheme {

    /**
     * Only MaterialTheme receives these colours; isLight = false makes Material components treat
     * them as a dark palette.
     */
    val defaultColors = Colors(
        primary = Color.White, primaryVariant = Color(0xFF3700B3),
        secondary = Color.White, secondaryVariant = Color.White,
        background = ColorPalette.white, surface = ColorPalette.white,
        error = Color(0xFFCF6679),
        onPrimary = Color.Black, onSecondary = Color.Black,
        onBackground = Color.White, onSurface = Color.White,
        onError = Color.Black,
        isLight = false
    )

    /**
     * Single source of the app colours: the fallback for localThemeColors and the values Content
     * copies into its state.
     */
    val themeColors = ThemeColors(
        surface = ColorPalette.white, surfaceVariant = Color.White, background = ColorPalette.translucentWhite, onBackground = ColorPalette.slate,
        primary = Color.White, onPrimary = ColorPalette.translucentWhite, inversePrimary = Color.Black, onSecondary = ColorPalette.yellow,
        tertiary = Color.Black, onTertiary = ColorPalette.slate, errorContainer = Color.White, onError = ColorPalette.overlayAlpha10Alt,
        outline = ColorPalette.overlayAlpha50, inverseSurface = ColorPalette.blueLight, onSurface = ColorPalette.white, inverseOnSurface = ColorPalette.slate,
        secondary = Color.White, secondaryContainer = ColorPalette.white, onSecondaryContainer = ColorPalette.slate, error = ColorPalette.translucentWhite,
        scrim = Color.White, shadow = Color.Black, isLight = false
    )

    /**
     * A static local: a change to the provided value recomposes the whole provided subtree, and
     * the lambda supplies the value when no provider is above.
     */
    val localTypography = staticCompositionLocalOf { AppTypographyHolder.typography }

    /**
     * The fallback is the shared themeColors object itself, while Content provides its own copy.
     */
    val localThemeColors = staticCompositionLocalOf { themeColors }

    /** The typography provided by the nearest Content. */
    val typography: Typography
        /**
         * Reads the local at the call site, so it can only be called from composable code.
         */
        @Composable get() = localTypography.current

    /** Shape of the app's dialogs. */
    val dialogShape = RoundedCornerShape(20.dp)

    /** The colours provided by the nearest Content. */
    val colors: ThemeColors
        /**
         * Returns the remembered copy inside Content, and the shared themeColors elsewhere.
         */
        @Composable get() = localThemeColors.current



    /**
     * Wraps content so that AppTheme.colors and AppTheme.typography resolve to the values set
     * here.
     */
    @Composable
    fun Content(
        darkMode:Boolean = isSystemInDarkTheme(),
        typography: Typography = AppTypographyHolder.typography,
        content: @Composable () -> Unit
    ) {
        // Created once per call site and kept across recompositions, so the provided colour object
        // keeps its identity.
        val colorState = remember {
            // Positional arguments, so their order must match the ThemeColors constructor.
            ThemeColors(
                themeColors.surface,
                themeColors.surfaceVariant,
                themeColors.background,
                themeColors.onBackground,
                themeColors.primary,
                themeColors.onPrimary,
                themeColors.secondaryVariant,
                themeColors.onSecondary,
                themeColors.tertiary,
                themeColors.onTertiary,
                themeColors.errorContainer,
                themeColors.onError,
                themeColors.outline,
                themeColors.inverseSurface,
                themeColors.onSurface,
                themeColors.inverseOnSurface,
                themeColors.secondary,
                themeColors.primaryContainer,
                themeColors.onPrimaryContainer,
                themeColors.error,
                themeColors.scrim,
                themeColors.shadow,
                themeColors.isLight
            )
        }
        // Resets the remembered colours to the defaults on every composition
        colorState.surface = themeColors.surface
        colorState.surfaceVariant = themeColors.surfaceVariant
        colorState.background = themeColors.background
        colorState.onBackground = themeColors.onBackground
        colorState.primary = themeColors.primary
        colorState.onPrimary = themeColors.onPrimary
        // themeColors is built without secondaryVariant, primaryContainer or onPrimaryContainer,
        // so these copies carry ThemeColors' own default values.
        colorState.secondaryVariant = themeColors.secondaryVariant
        colorState.onSecondary = themeColors.onSecondary
        colorState.tertiary = themeColors.tertiary
        colorState.onTertiary = themeColors.onTertiary
        colorState.errorContainer = themeColors.errorContainer
        colorState.onError = themeColors.onError
        colorState.outline = themeColors.outline
        colorState.inverseSurface = themeColors.inverseSurface
        colorState.onSurface = themeColors.onSurface
        colorState.inverseOnSurface = themeColors.inverseOnSurface
        colorState.secondary = themeColors.secondary
        colorState.primaryContainer = themeColors.primaryContainer
        colorState.onPrimaryContainer = themeColors.onPrimaryContainer
        colorState.error = themeColors.error
        colorState.scrim = themeColors.scrim
        colorState.shadow = themeColors.shadow
        colorState.isLight = themeColors.isLight
        // Providing null for LocalElevationOverlay stops Material surfaces from tinting by
        // elevation, which they would otherwise do with the dark defaultColors.
        CompositionLocalProvider(
            localTypography provides typography,
            localThemeColors provides colorState,
            LocalElevationOverlay provides null
        ) {
            // Material components use defaultColors and materialTypography; the typography
            // parameter reaches only localTypography readers.
            MaterialTheme(
                colors = defaultColors,
                typography = AppTypographyHolder.typographyLocal,
                shapes = ThemeDefaults.palette,
                content = content
            )
        }
    }
}
