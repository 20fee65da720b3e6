/*
 * Draws one editable flag row, with the title and description on the left and a switch showing
 * isEnabled on the right. A tap anywhere on the row calls content with this row's flag and its
 * current value. The row does not work out a new value, so the callback decides what a tap
 * changes.
 */
package app.featureflags2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.features.FeatureFlagValue
import app.features.NavigationFeature
import app.ui.components.LabelText
import app.ui.theme.AppTheme

@Composable
fun FlagRowContent(content: (NavigationFeature, FeatureFlagValue) -> Unit, flag: NavigationFeature, value: FeatureFlagValue) {
    // A plain Modifier serves as the base for each child, and every chain below starts fresh from
    // it.
    val modifier = Modifier

    fun onClicked() {
        content.invoke(flag, value)
    }

    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = modifier
            .clickable { onClicked() }
            .padding(horizontal = 20.dp, vertical = 28.dp),

        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the switch leaves, which pushes the
        // switch to the end of the row.
        Column(
            modifier = modifier
                .weight(1f)
        ) {
            // The title sits 5 dp above the description.
            LabelText(
                flag.title,
                modifier = modifier.padding(bottom = 5.dp),
                style = AppTheme.localTypography.current.heading16,
                color = Color.Gray
            )
            // The description uses the same gray at 70% alpha so that it reads as secondary to the
            // title.
            LabelText(
                text = flag.description,
                style = AppTheme.localTypography.current.title14,
                color = Color.Gray.copy(alpha = 0.7f)
            )
        }
        // The whole row handles clicks; the switch only shows the state.
        Switch(
            checked = value.isEnabled,
            onCheckedChange = null,
            enabled = true,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = Color.Green,
                uncheckedThumbColor = Color.LightGray,
                uncheckedTrackColor = Color.Gray
            )
        )
    }
}
