/*
 * A no-argument callable that, when invoked, sends its flag to onValueChanged with isEnabled
 * flipped from the stored value.
 */
package app.featureflags2

import app.features.NavigationFeature as FeatureFlag
import app.features.FeatureFlagValue

class FeatureFlagToggleAction(
    val onValueChanged: (FeatureFlag, FeatureFlagValue) -> Unit,
    val flag: FeatureFlag,
    val value: FeatureFlagValue,
) : () -> Unit {
    override fun invoke() {
        onValueChanged.invoke(
            flag,
            FeatureFlagValue(isEnabled = !value.isEnabled),
        )
    }
}
