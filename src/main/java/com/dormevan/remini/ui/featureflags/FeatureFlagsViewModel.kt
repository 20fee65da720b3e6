/*
 * Builds the starting state of the feature flag screen from a FeatureFlagsManager. Each
 * NavigationFeature goes into one of two maps, depending on whether its setting is a LocalSetting,
 * and is keyed to the value that the manager's create returns for it. Nothing in this class
 * changes that state after construction.
 */
package com.dormevan.remini.ui.featureflags

import app.client.ClientFactory as FeatureFlagProvider
import app.features.FeatureSetting
import app.features.NavigationFeature
import app.featureflags.FeatureFlagsManager
import app.featureflags2.FeatureFlagsEvent
import app.featureflags2.FeatureFlagsState
import app.navigation2.Navigator
import cyderel.StatefulViewModel

class FeatureFlagsViewModel(
    featureFlagsManager: FeatureFlagsManager,
    val navigationManager: Navigator,
) : StatefulViewModel<FeatureFlagsState, FeatureFlagsEvent>(buildInitialState(featureFlagsManager)) {

    /**
     * This is the constructor's manager, kept under the FeatureFlagProvider type. The assignment
     * compiles only because FeatureFlagsManager is a subtype of it.
     */
    val featureFlagsManager: FeatureFlagProvider = featureFlagsManager

    /**
     * buildInitialState sits in the companion because it runs inside the superclass constructor
     * argument, before any instance of this class exists.
     */
    companion object {
        // Splits the features into locally set ones and the rest, each mapped to its current value.
        private fun buildInitialState(featureFlagsManager: FeatureFlagsManager) = FeatureFlagsState(
            modifiableFeatureFlags = NavigationFeature.values().filter { it.setting is FeatureSetting.LocalSetting }
                .associateWith { featureFlagsManager.create(it) },
            unmodifiableFeatureFlags = NavigationFeature.values().filterNot { it.setting is FeatureSetting.LocalSetting }
                .associateWith { featureFlagsManager.create(it) },
            false,
        )
    }

    /**
     * Nothing is loaded after construction, so the screen shows only what buildInitialState
     * produced.
     */
    override fun initialize() {
    }
}
