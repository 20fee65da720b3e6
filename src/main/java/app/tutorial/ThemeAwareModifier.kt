/*
 * A modifier extension that wraps its receiver in ThemeAwareModifier2 and returns the result.
 */
package app.tutorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ThemeAwareModifier {
    @Composable
    fun Modifier.applyThemePadding(): Modifier {
        return ThemeAwareModifier2(this)
    }
}
