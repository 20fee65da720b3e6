/*
 * Shows a save dialog with a "Don't ask again" checkbox and two buttons. The checkbox value lives
 * only in local remembered state, and both the checkbox and its label change it. "Save With Logo"
 * hands that value to onToggle at click time. "Remove Logo" calls onRemoveLogo directly, so the
 * checkbox value is not passed along on that path.
 */
package app.airesult

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.ButtonStyle
import app.ui.components.NextStepButton
import app.ui.components.LabelButton
import theme.ColorPalette
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R

@Composable
fun SaveLogoDialog(onToggle: (Boolean) -> Unit, changedFlags: Int, onRemoveLogo: () -> Unit) {
    // Starts unchecked each time the dialog enters composition and is lost when it leaves.
    val checked = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(12.dp).fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Sets the state to whatever value the checkbox reports.
            Checkbox(
                checked = checked.value,
                onCheckedChange = BooleanSetterAction(checked),
                modifier = Modifier.size(30.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = ColorPalette.purple,
                    uncheckedColor = ColorPalette.grey,
                    checkmarkColor = Color.White
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Tapping the label flips the same state, so it toggles the checkbox too.
            Text(
                text = "Don't ask again",
                modifier = Modifier.clickable(onClick = ToggleBooleanAction(checked)),
                color = ColorPalette.bodyText,
                style = AppTheme.typography.body14
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Reads the checked value only when clicked, so it reflects the last toggle.
        NextStepButton(
            onClick = SaveWithLogoAction(checked, onToggle),
            text = "Save With Logo",
            iconRes = R.drawable.ic_save,
            modifier = Modifier.fillMaxWidth(1.0f),
            style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(vertical = 22.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Uses the outline style, unlike the black primary save button above.
        LabelButton(
            onClick = onRemoveLogo,
            text = "Remove Logo",
            modifier = Modifier.fillMaxWidth(1.0f),
            style = ButtonStyle.PRIMARY_OUTLINE_WHITE,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(22.dp)
        )

    }
}
