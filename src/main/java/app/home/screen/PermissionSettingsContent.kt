/*
 * Lays out a permission-settings explanation inside a ConstraintLayout scope, with the settings
 * steps listed beneath it. The explanation is pinned to the parent top and centered by
 * LinkedConstraintBlock. The step list is anchored under it by AnchorConstraintBlock, so the two
 * blocks read top to bottom.
 */
package app.home.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import text.style.StringTransformation
import app.ui.theme.AppTheme
import app.ui.components.ResultMessage
import app.ui.components.NumberedTextListDefaults
import com.dormevan.dawn.ai.R

@Composable
internal fun ConstraintLayoutScope.PermissionSettingsContent(
    onHelpersChanged: () -> Unit,
) {
    // Drops the constraints collected in the previous composition
    reset()
    // The explanation's measured size includes its 15 dp vertical padding, so the steps start 15
    // dp below the visible text.
    val (explanationRef, stepsRef) = createRefs()
    Text(
        text = stringResource(
            id = R.string.permissions_open_settings_explanation,
        ),
        modifier = Modifier.padding(vertical = 15.dp).constrainAs(explanationRef, LinkedConstraintBlock),
        color = AppTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body,
    )

    // Keyed on the reference, so the same block instance is reused across recompositions until the
    // reference changes.
    val stepsConstraints = remember(explanationRef) { AnchorConstraintBlock(explanationRef) }
    Column(modifier = Modifier.constrainAs(stepsRef, stepsConstraints)) {
        val stepsArray =
            stringArrayResource(R.array.permissions_open_settings_steps)
        // Each step string is numbered in array order, and text carrying the bold tag is handled
        // by the listed annotation.
        NumberedTextListDefaults(
            strings = stepsArray,
            textStyle = AppTheme.typography.body,
            textAlign = TextAlign.Left,
            color = AppTheme.colors.onSurface,
            annotations = listOf(ResultMessage(tag = "bold", stringTransformation = StringTransformation.DEFAULT)),
        )
    }
}
