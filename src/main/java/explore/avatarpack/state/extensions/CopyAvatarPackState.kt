package explore.avatarpack.state.extensions

import app.avatars.models.CyveDexUIModel
import app.lantelin.EstimatedRemainingTrainingTime
import billing.ConsumableDetails
import explore.avatarpack.state.PackDetailsState

/**
 * The pack detail state with the given fields changed (PaywallUtils.copyCyveDexState, which the
 * merged library file holds): Loading is returned unchanged, and for Content each omitted argument
 * keeps its current value.
 */
fun PackDetailsState.copyAvatarPackState(
    isSubscribed: Boolean = (this as? PackDetailsState.Content)?.isSubscribed ?: false,
    cyveDexUIModels: CyveDexUIModel = (this as? PackDetailsState.Content)?.cyveDexUIModel ?: CyveDexUIModel.EMPTY,
    consumableDetails: ConsumableDetails? = (this as? PackDetailsState.Content)?.consumableDetails,
    isGeneratingCollection: Boolean = (this as? PackDetailsState.Content)?.isGeneratingCollection ?: false,
    estimatedRemainingCollectionGenerationTime: EstimatedRemainingTrainingTime? =
        (this as? PackDetailsState.Content)?.estimatedRemainingCollectionGenerationTime,
    isLoading: Boolean = (this as? PackDetailsState.Content)?.isLoading ?: true,
): PackDetailsState = when (this) {
    is PackDetailsState.Loading -> this
    is PackDetailsState.Content -> copy(
        isSubscribed = isSubscribed,
        cyveDexUIModel = cyveDexUIModels,
        consumableDetails = consumableDetails,
        isGeneratingCollection = isGeneratingCollection,
        estimatedRemainingCollectionGenerationTime = estimatedRemainingCollectionGenerationTime,
        isLoading = isLoading,
    )
}
