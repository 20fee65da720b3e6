/*
 * Events handled by FeatureFlagsRoute; FeatureFlagsEventUpdated is the only case.
 */
package app.featureflags2

sealed class FeatureFlagsEvent {
    object FeatureFlagsEventUpdated : FeatureFlagsEvent()
}
