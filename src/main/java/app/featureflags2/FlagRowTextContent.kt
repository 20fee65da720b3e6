/*
 * Draws one read-only flag row for PlainFlagItemsBlock. It uses the same layout, padding and
 * switch colours as the editable row, but it has no click handling and its switch is disabled. Its
 * text takes the theme's onBackground colour instead of gray.
 */
package app.featureflags2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.features.FeatureFlagValue
import app.features.NavigationFeature
import app.ui.theme.AppTheme

@Composable
fun FlagRowTextContent(flag: NavigationFeature, value: FeatureFlagValue) {
    val modifier = Modifier

    // The 20 dp horizontal and 28 dp vertical padding match the editable row, so both kinds of
    // card line up.
    Row(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take all the width the switch leaves.
        Column(modifier = modifier.weight(1f)) {
            Text(
                text = flag.title,
                modifier = modifier.padding(bottom = 5.dp),
                color = AppTheme.localThemeColors.current.onBackground,
                style = AppTheme.localTypography.current.heading16
            )
            // The description is onBackground at 70% alpha, which sets it below the title.
            Text(
                text = flag.description,
                color = AppTheme.localThemeColors.current.onBackground.copy(alpha = 0.7f),
                style = AppTheme.localTypography.current.title14
            )
        }

        // Read-only flag: the switch is shown disabled.
        Switch(
            checked = value.isEnabled,
            onCheckedChange = null,
            enabled = false,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = Color.Green,
                uncheckedThumbColor = Color.LightGray,
                uncheckedTrackColor = Color.Gray
            )
        )
    }
}
