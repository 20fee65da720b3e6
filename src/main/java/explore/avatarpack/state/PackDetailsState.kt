/*
 * Pack details screen state is either Loading before data exists or Content. Content holds the
 * pack model, optional consumable details, collection-generation progress, and the isLoading flag
 * toggled by the click handlers.
 */
package explore.avatarpack.state

import app.avatars.models.CyveDexUIModel
import app.lantelin.EstimatedRemainingTrainingTime
import billing.ConsumableDetails

sealed class PackDetailsState {
    object Loading : PackDetailsState()
    data class Content(
        val isSubscribed: Boolean,
        val cyveDexUIModel: CyveDexUIModel,
        val consumableDetails: ConsumableDetails?,
        val isGeneratingCollection: Boolean,
        val estimatedRemainingCollectionGenerationTime: EstimatedRemainingTrainingTime?,
        val isLoading: Boolean,
        val dailyProGenerationsNumber: Int,
    ) : PackDetailsState()
}
