/*
 * Turns a pack's ContentState into the details view model's generation fields. A Processing
 * collection in a Loaded state turns generation on with its remaining training time. Every other
 * case clears both fields, and updateState then publishes the copy.
 */
package explore.cyvedex.state

import app.avatar4.ContentState
import app.avatar4.GenerationState
import explore.avatarpack.state.extensions.copyAvatarPackState
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel

internal fun CyveDexDetailsViewModel.applyGenerationState(packState: ContentState) {
    val newState = when (packState) {
        is ContentState.Loaded -> {
            // Extract processing state from collections map
            val training = packState.collections.values
                .filterIsInstance<GenerationState.Processing>()
                .firstOrNull()
            // If several collections are Processing, only the first one in the map's value order
            // is used.
            if (training != null) {
                viewModelState.copyAvatarPackState(
                    isGeneratingCollection = true,
                    estimatedRemainingCollectionGenerationTime = training.remainingTrainingTime,
                )
            } else {
                viewModelState.copyAvatarPackState(
                    isGeneratingCollection = false,
                    estimatedRemainingCollectionGenerationTime = null,
                )
            }
        }
        else -> {
            viewModelState.copyAvatarPackState(
                isGeneratingCollection = false,
                estimatedRemainingCollectionGenerationTime = null,
            )
        }
    }
    updateState(newState)
}
