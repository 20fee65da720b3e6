/*
 * Holds a theme's color roles as Compose snapshot state. Composables that read a property
 * recompose when it is reassigned, so colors can change at runtime without building a new object.
 * Each constructor argument only seeds the starting value of its property. A few getters return
 * the packed color value as a Long for callers that need a raw number.
 */
package theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class ThemeColors(
    surface: Color,
    surfaceVariant: Color,
    background: Color,
    onBackground: Color,
    primary: Color,
    onPrimary: Color,
    inversePrimary: Color,
    onSecondary: Color,
    tertiary: Color,
    onTertiary: Color,
    errorContainer: Color,
    onError: Color,
    outline: Color,
    inverseSurface: Color,
    onSurface: Color,
    inverseOnSurface: Color,
    secondary: Color,
    secondaryContainer: Color,
    onSecondaryContainer: Color,
    error: Color,
    scrim: Color,
    shadow: Color,
    isLight: Boolean,
) {
    var background by mutableStateOf(background)
    var onBackground by mutableStateOf(onBackground)
    var primary by mutableStateOf(primary)

    var onPrimary by mutableStateOf(onPrimary)
    var surfaceVariant by mutableStateOf(surfaceVariant)
    var surface by mutableStateOf(surface)
    var onSecondary by mutableStateOf(onSecondary)
    var tertiary by mutableStateOf(tertiary)
    var onTertiary by mutableStateOf(onTertiary)
    var errorContainer by mutableStateOf(errorContainer)
    var onError by mutableStateOf(onError)
    var outline by mutableStateOf(outline)
    var inverseSurface by mutableStateOf(inverseSurface)
    var onSurface by mutableStateOf(onSurface)
    var inverseOnSurface by mutableStateOf(inverseOnSurface)
    var secondary by mutableStateOf(secondary)
    var isLight by mutableStateOf(isLight)
    /**
     * These do not take their own-named arguments: primaryContainer starts from
     * secondaryContainer, onPrimaryContainer from onSecondaryContainer, and secondaryVariant from
     * inversePrimary.
     */
    var primaryContainer by mutableStateOf(secondaryContainer)
    var onPrimaryContainer by mutableStateOf(onSecondaryContainer)
    var error by mutableStateOf(error)
    var scrim by mutableStateOf(scrim)
    var shadow by mutableStateOf(shadow)
    var secondaryVariant by mutableStateOf(inversePrimary)

    /**
     * Each getter reads the current state, so a call made during composition subscribes to later
     * changes. Color.value is an unsigned packed 64-bit number, and toLong keeps its bits, so a
     * value above Long.MAX_VALUE comes out negative.
     */
    fun backgroundColor() : Long {
        return background.value.toLong()
    }
    fun primaryColor(): Long {
        return primary.value.toLong()
    }
    fun inverseSurfaceColor(): Long {
        return inverseSurface.value.toLong()
    }
    fun inverseOnSurfaceColor(): Long {
        return inverseOnSurface.value.toLong()
    }
    fun errorColor(): Long {
        return error.value.toLong()
    }
}
