package theme

import components.ColorStates
import states.BooleanStates

/**
 * Each Long is wrapped once into a state holder, and the raw constructor values are not kept.
 */
class ThemeColors(
    surface: Long,
    surfaceVariant: Long,
    background: Long,
    onBackground: Long,
    primary: Long,
    onPrimary: Long,
    inversePrimary: Long,
    secondary: Long,
    onSecondary: Long,
    tertiary: Long,
    onTertiary: Long,
    errorContainer: Long,
    onError: Long,
    outline: Long,
    inverseSurface: Long,
    onSurface: Long,
    inverseOnSurface: Long,
    secondaryContainer: Long,
    onSecondaryContainer: Long,
    error: Long,
    scrim: Long,
    shadow: Long,
    darkMode: Boolean,
) {
    /**
     * Declaration order differs from parameter order; only the names link each field to its
     * argument.
     */
    val background = ColorStates.colorState(background)
    val onBackground = ColorStates.colorState(onBackground)
    val primary = ColorStates.colorState(primary)

    val onPrimary = ColorStates.colorState(onPrimary)
    val surfaceVariant = ColorStates.colorState(surfaceVariant)
    val surface = ColorStates.colorState(surface)
    val onSecondary = ColorStates.colorState(onSecondary)
    val tertiary = ColorStates.colorState(tertiary)
    val onTertiary = ColorStates.colorState(onTertiary)
    val errorContainer = ColorStates.colorState(errorContainer)
    val onError = ColorStates.colorState(onError)
    val outline = ColorStates.colorState(outline)
    val inverseSurface = ColorStates.colorState(inverseSurface)
    val onSurface = ColorStates.colorState(onSurface)
    val inverseOnSurface = ColorStates.colorState(inverseOnSurface)
    val secondary = ColorStates.colorState(secondary)
    val darkMode = BooleanStates.booleanState(darkMode)
    /**
     * The public names differ from the sources here: these take the secondaryContainer inputs, and
     * secondaryVariant takes inversePrimary.
     */
    val primaryContainer = ColorStates.colorState(secondaryContainer)
    val onPrimaryContainer = ColorStates.colorState(onSecondaryContainer)
    val error = ColorStates.colorState(error)
    val scrim = ColorStates.colorState(scrim)
    val shadow = ColorStates.colorState(shadow)
    val secondaryVariant = ColorStates.colorState(inversePrimary)

    /**
     * Each accessor reads the holder's current value, so it reflects updates made after
     * construction.
     */
    fun backgroundColor() : Long {
        return background.value.packedValue
    }
    fun primaryColor(): Long {
        return primary.value.packedValue
    }
    fun inverseSurfaceColor(): Long {
        return inverseSurface.value.packedValue
    }
    fun inverseOnSurfaceColor(): Long {
        return inverseOnSurface.value.packedValue
    }
    fun errorColor(): Long {
        return error.value.packedValue
    }
}
