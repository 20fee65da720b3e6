/*
 * Builds the body of the style bottom sheet. It is a full-width, horizontally padded column with
 * fixed spacers above and below a set of option rows, and the artwork state's subtype picks which
 * rows appear. Each selector receives its own option, the state's current value and the selection
 * callback.
 */
package app.home.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.generation.model.AspectRatio
import app.generation.model.Strength

/**
 * Content rendered inside the style bottom sheet:
 *  - Aspect ratio options when [contextState] is [ArtworkState.Create]
 *  - Strength options when [contextState] is [ArtworkState.Edit]
 */
@Composable
fun ColumnScope.StyleSheetContent(
    contextState: ArtworkState,
    onOrientationSelected: (AspectRatio) -> Unit,
    onIntensitySelected: (Strength) -> Unit
) {
    // fillMaxWidth(1f) takes the full width, and the 15.dp horizontal padding insets every
    // selector on both sides.
    Column(modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 15.dp)) {
        Spacer(Modifier.height(25.dp))
        // Create shows three aspect ratio rows and Edit shows four strength rows. Any other state
        // shows only the two spacers, which adds up to 51.dp of empty height.
        when (contextState) {
            is ArtworkState.Create -> {
                // The rows stack in call order: vertical, then horizontal, then square.
                AspectRatioSelector(AspectRatio.VERTICAL, contextState.aspectRatio, onOrientationSelected)
                AspectRatioSelector(AspectRatio.HORIZONTAL, contextState.aspectRatio, onOrientationSelected)
                AspectRatioSelector(AspectRatio.SQUARE, contextState.aspectRatio, onOrientationSelected)
            }
            is ArtworkState.Edit -> {
                // The label for each option comes from strengthLabel, and the currently selected
                // value comes from contextState.strength.
                StrengthSelector(Strength.LIGHTER, contextState.strength, strengthLabel(Strength.LIGHTER), onIntensitySelected)
                StrengthSelector(Strength.SOFT, contextState.strength, strengthLabel(Strength.SOFT), onIntensitySelected)
                StrengthSelector(Strength.MEDIUM, contextState.strength, strengthLabel(Strength.MEDIUM), onIntensitySelected)
                StrengthSelector(Strength.STRONG, contextState.strength, strengthLabel(Strength.STRONG), onIntensitySelected)
            }
            else -> {}
        }
        Spacer(Modifier.height(26.dp))
    }
}
