/*
 * State for the flag screen: editable and read-only flag values, each keyed by feature, plus
 * whether a save is running.
 */
package app.featureflags2

import app.features.FeatureFlagValue
import app.features.NavigationFeature

data class FeatureFlagsState(
    val modifiableFeatureFlags: Map<NavigationFeature, FeatureFlagValue>,
    val unmodifiableFeatureFlags: Map<NavigationFeature, FeatureFlagValue>,
    val isSaving: Boolean
)
