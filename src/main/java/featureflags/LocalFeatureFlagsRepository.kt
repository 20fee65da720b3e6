/*
 * Declares how override values for local feature settings are reset, initialised, set and read;
 * the three writers suspend and the reader does not.
 */
package featureflags

import app.features.FeatureFlagValue
import app.features.FeatureSetting

/** Local feature flag overrides, stored on the device. */
interface LocalFeatureFlagsRepository {
    suspend fun resetFeatureFlag(featureFlagType: FeatureSetting.LocalSetting)
    suspend fun initFeatureFlag(featureFlagType: FeatureSetting.LocalSetting)
    suspend fun setFeatureFlag(featureFlagType: FeatureSetting.LocalSetting, value: FeatureFlagValue)
    fun getFeatureFlag(featureFlagType: FeatureSetting.LocalSetting): FeatureFlagValue
}
