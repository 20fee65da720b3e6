/*
 * Holds a single on/off result for a feature flag.
 */
package app.features

data class FeatureFlagValue(
    val isEnabled: Boolean,
)
