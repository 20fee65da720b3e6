/*
 * Adds padding equal only to the top system-bar inset, leaving start, end and bottom unpadded.
 */
package app.tutorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * The padding is added after anything already on the given modifier, so it comes inside that
 * modifier's own padding.
 */
@Composable
fun ThemeAwareModifier2(modifier: Modifier): Modifier {
    return modifier.padding(
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.systemBars,
            applyStart = false,
            applyTop = true,
            applyEnd = false,
            applyBottom = false,
        ),
    )
}
