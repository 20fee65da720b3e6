/*
 * Writes each editable flag value to the local repository, then sends an update event and clears
 * isSaving in the view model state.
 */
package app.featureflags2

import app.features.FeatureSetting
import app.featureflags.FeatureFlagsManager
import com.dormevan.remini.ui.featureflags.FeatureFlagsViewModel

suspend fun saveClicked(viewModel: FeatureFlagsViewModel) {
    // Only flags whose setting is LocalSetting are stored. ForcedValue flags are skipped, so their
    // shown value is never persisted.
    viewModel.viewModelState.modifiableFeatureFlags.forEach { (flag, value) ->
        when (val featureSetting = flag.setting) {
            is FeatureSetting.ForcedValue -> Unit
            is FeatureSetting.LocalSetting -> (viewModel.featureFlagsManager as FeatureFlagsManager).localFeatureFlagsRepository.setFeatureFlag(
                featureSetting,
                value
            )
        }
    }
    viewModel.sendAction(FeatureFlagsEvent.FeatureFlagsEventUpdated)
    // copy keeps both flag maps and changes only isSaving.
    viewModel.updateState(
        viewModel.viewModelState.copy(isSaving = false)
    )
}
