/*
 * Resets the locally stored flag values through the manager, sends an update event to the screen,
 * then clears isSaving.
 */
package app.featureflags2

import app.featureflags.FeatureFlagsManager
import com.dormevan.remini.ui.featureflags.FeatureFlagsViewModel

suspend fun resetClicked(viewModel: FeatureFlagsViewModel) {
    (viewModel.featureFlagsManager as FeatureFlagsManager).resetLocalFeatureFlags()
    viewModel.sendAction(FeatureFlagsEvent.FeatureFlagsEventUpdated)
    viewModel.updateState(
        viewModel.viewModelState.copy(isSaving = false)
    )
}
