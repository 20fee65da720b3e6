/*
 * Shows a feature flag as a full-width card with 10 dp of space below it. A modifiable flag's row
 * gets a callback that wraps the tapped flag and value in a FeatureFlagToggleAction and runs it; a
 * read-only flag gets the text-only row.
 */
package app.featureflags2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.features.FeatureFlagValue
import app.features.NavigationFeature as FeatureFlag

/** A modifiable flag's card: a tap on the row proposes the flipped value to [onValueChanged]. */
@Composable
fun FeatureFlagItem(flag: FeatureFlag, value: FeatureFlagValue, onValueChanged: (FeatureFlag, FeatureFlagValue) -> Unit) {
    Card(modifier = Modifier.padding(bottom = 10.dp).fillMaxWidth()) {
        // The action is built when the row reports a tap, from the flag and value the row passes
        // back rather than this card's parameters.
        FlagRowContent({ shownFlag, shownValue -> FeatureFlagToggleAction(onValueChanged, shownFlag, shownValue).invoke() }, flag, value)
    }
}

/** A read-only flag's card. */
@Composable
fun FeatureFlagItemUnmodifiable(flag: FeatureFlag, value: FeatureFlagValue) {
    Card(modifier = Modifier.padding(bottom = 10.dp).fillMaxWidth()) {
        FlagRowTextContent(flag, value)
    }
}
