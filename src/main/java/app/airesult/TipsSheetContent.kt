/*
 * Shows a feedback sheet with a centered title taken from the state, followed by one outlined,
 * full-width button for each entry in the state's buttons list. Each entry pairs a label with an
 * Int callback, and a tap passes that button's position in the list to its callback. Pressed state
 * is tracked separately for each button and only changes the border colour.
 */
package app.airesult

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import theme.ColorPalette

@Composable
fun TipsSheetContent(
    state: ResultFeedbackState,
) {
    Column(modifier = Modifier.padding(24.dp).fillMaxWidth()) {
        Text(
            text = state.title,
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body16Wide,
        )
        Spacer(Modifier.height(25.dp))
        // Every button after the first gets an 8dp spacer above it.
        state.buttons.forEachIndexed { index, button ->
            if (index != 0) {
                Spacer(Modifier.size(8.dp))
            }
            // Each button gets its own remembered interaction source, so pressing one button does
            // not change the border of the others.
            val interactionSource = remember { MutableInteractionSource() }
            val isPressed by interactionSource.collectIsPressedAsState()
            // Elevation is null so the button has no shadow, and a tap calls the entry's callback
            // with its index; for example, the third button passes 2.
            Button(
                onClick = { button.second(index) },
                modifier = Modifier.fillMaxWidth(),
                interactionSource = interactionSource,
                elevation = null,
                shape = RoundedCornerShape(12.dp),
                // The border turns black while the button is pressed
                border = BorderStroke(1.dp, if (!isPressed) ColorPalette.greyLight else Color.Black),
                contentPadding = PaddingValues(20.dp),
            ) {
                // The label is the first element of the entry's pair.
                Text(text = button.first)
            }
        }
    }
}
