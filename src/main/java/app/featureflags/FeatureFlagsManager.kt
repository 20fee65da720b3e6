/*
 * Links every navigation feature to a local flag repository, acting only on features whose setting
 * is a local setting. Initialising and resetting walk all features and pass each local setting to
 * the repository. As the client factory, it turns one feature into its flag value.
 */
package app.featureflags

import app.client.ClientFactory
import app.features.FeatureFlagValue
import app.features.FeatureSetting
import app.features.NavigationFeature
import featureflags.LocalFeatureFlagsRepository

class FeatureFlagsManager(val localFeatureFlagsRepository: LocalFeatureFlagsRepository) : ClientFactory {

    /**
     * Walks the features in enum order and skips forced settings, so only local settings reach the
     * repository.
     */
    suspend fun initLocalFeatureFlags() {
        NavigationFeature.values().forEach { flag ->
            when (val setting = flag.setting) {
                is FeatureSetting.ForcedValue -> Unit
                is FeatureSetting.LocalSetting -> localFeatureFlagsRepository.initFeatureFlag(setting)
            }
        }
    }

    /**
     * A forced setting yields a disabled value without consulting the repository. A local setting
     * is read from the repository.
     */
    override fun create(featureFlag: NavigationFeature): FeatureFlagValue {
        return when (val setting = featureFlag.setting) {
            is FeatureSetting.ForcedValue -> FeatureFlagValue(isEnabled = false)
            is FeatureSetting.LocalSetting -> localFeatureFlagsRepository.getFeatureFlag(setting)
        }
    }

    /**
     * Mirrors the init pass but resets the locally stored flags instead.
     */
    suspend fun resetLocalFeatureFlags() {
        NavigationFeature.values().forEach { flag ->
            when (val setting = flag.setting) {
                is FeatureSetting.ForcedValue -> Unit
                is FeatureSetting.LocalSetting -> localFeatureFlagsRepository.resetFeatureFlag(setting)
            }
        }
    }
}
