/*
 * Keeps local boolean feature flags in an in-memory map backed by a key-value store, with each
 * setting's featureId used as a boolean preferences key. Writes and removals go to the store
 * first, wrapped so failures are logged under the local-feature-flags category. The map changes
 * only when the store call succeeds. initFeatureFlag loads the stored value into the map, and
 * getFeatureFlag reads only the map.
 */
package featureflags.repository

import app.error.ReminiError
import app.features.FeatureFlagValue
import app.features.FeatureSetting
import app.logging2.CompositeLogger
import base.functional.Result
import base.functional.getOrNull
import featureflags.LocalFeatureFlagsRepository
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import reporting.onError
import reporting.onErrorWithValue
import store.KeyValueStore

class LocalFeatureFlagsRepositoryImpl(
    private val reminiPreferenceDataStore: KeyValueStore,
    private val flagDataSource: CompositeLogger,
) : LocalFeatureFlagsRepository {

    /**
     * Cache read by getFeatureFlag without touching the store; filled by initFeatureFlag and
     * updated after successful writes or removals.
     */
    private val flags = mutableMapOf<FeatureSetting.LocalSetting, FeatureFlagValue>()

    override suspend fun resetFeatureFlag(featureFlagType: FeatureSetting.LocalSetting) {
        val result = onError(
            category = ReminiError.Category.LOCAL_FEATURE_FLAGS,
            logger = flagDataSource
        ) {
            reminiPreferenceDataStore.remove(booleanKey(featureFlagType.featureId))
        }
        // The cached value only changes once the stored one was removed.
        if (result is Result.Success) {
            flags[featureFlagType] = FeatureFlagValue(featureFlagType.defaultValue)
        }
    }

    override suspend fun initFeatureFlag(featureFlagType: FeatureSetting.LocalSetting) {
        flags[featureFlagType] = FeatureFlagValue(
            isEnabled = onErrorWithValue(
                category = ReminiError.Category.LOCAL_FEATURE_FLAGS,
                logger = flagDataSource
            ) {
                // Same key as put and remove, so the value is read back under the id it was
                // written with; a missing or failed read falls back to defaultValue.
                reminiPreferenceDataStore.get(booleanKey(featureFlagType.featureId))
            }.getOrNull() ?: featureFlagType.defaultValue
        )
    }

    override suspend fun setFeatureFlag(featureFlagType: FeatureSetting.LocalSetting, value: FeatureFlagValue) {
        val result = onError(
            category = ReminiError.Category.LOCAL_FEATURE_FLAGS,
            logger = flagDataSource
        ) {
            reminiPreferenceDataStore.put(booleanKey(featureFlagType.featureId), value.isEnabled)
        }
        // The cached value only changes once the new one was stored.
        if (result is Result.Success) {
            flags[featureFlagType] = value
        }
    }

    override fun getFeatureFlag(featureFlagType: FeatureSetting.LocalSetting): FeatureFlagValue {
        // A setting never initialised, set or reset yields its default, e.g. defaultValue true
        // reads as enabled.
        return flags[featureFlagType] ?: FeatureFlagValue(isEnabled = featureFlagType.defaultValue)
    }

}
