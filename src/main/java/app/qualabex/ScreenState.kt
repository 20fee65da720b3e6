package app.qualabex

import app.airesult.ProcessImageTask
import app.avatar.AvatarImageIndexUiModel
import app.lantelin.EstimatedRemainingTrainingTime

/** The avatars tab's images under the name the screen gives them. */
typealias AvatarImageUiModel = AvatarImageUIModel

/**
 * What the avatars tab screen (QualabexScreen) draws, read from the view model's
 * [QualabexUiState] (see [toScreenState]): the daily limits shown in its dialogs, the gallery
 * image selected, the space under the content, and which of its five views is shown.
 */
sealed class ScreenState(
    val freeImageGenerations: Int,
    val proImageGenerations: Int,
    val freeTagGenerations: Int,
    val proTagGenerations: Int,
    val selectedGalleryImage: AvatarImageIndexUiModel?,
    val bottomSpacing: Float,
) {
    /** The user's model is being looked up. */
    class Loading(limits: Limits) : ScreenState(limits)

    /** No model yet: the user uploads photos to create one. */
    class UploadPhotos(limits: Limits) : ScreenState(limits)

    /** The model is training; [waitingInfo] is the backend's estimate, if any. */
    class GeneratingAvatars(limits: Limits, val waitingInfo: EstimatedRemainingTrainingTime?) : ScreenState(limits)

    /** Images are being generated from a prompt, [progress] from 0 to 1. */
    class GeneratingImage(limits: Limits, val progress: Float) : ScreenState(limits)

    /** The model is ready: its generated packs by name, and the save/share job running on one image. */
    class Content(
        limits: Limits,
        val tags: Map<String, List<AvatarImageUiModel>>,
        val imageActionState: ProcessImageTask?,
    ) : ScreenState(limits)

    /** The fields every view shares. */
    class Limits(
        val freeImageGenerations: Int,
        val proImageGenerations: Int,
        val freeTagGenerations: Int,
        val proTagGenerations: Int,
        val selectedGalleryImage: AvatarImageIndexUiModel?,
        val bottomSpacing: Float,
    )

    constructor(limits: Limits) : this(
        limits.freeImageGenerations, limits.proImageGenerations, limits.freeTagGenerations,
        limits.proTagGenerations, limits.selectedGalleryImage, limits.bottomSpacing
    )
}

/** The screen's view of the view model's state: no model uploads photos, a ready model shows its packs. */
internal fun QualabexUiState.toScreenState(): ScreenState {
    val limits = ScreenState.Limits(
        maxFreeDailyImageGenerations, maxPremiumDailyImageGenerations, maxFreeDailyTagGenerations,
        maxPremiumDailyTagGenerations, selectedAvatarImageIndexUIModel, mainScreenPadding.value
    )
    return when (this) {
        is QualabexUiState.Loading -> ScreenState.Loading(limits)
        is QualabexUiState.NoModel -> ScreenState.UploadPhotos(limits)
        is QualabexUiState.ModelTraining -> ScreenState.GeneratingAvatars(limits, remainingTrainingTime)
        is QualabexUiState.ModelLoaded -> ScreenState.Content(limits, generatedCollections, processImageTask)
        is QualabexUiState.GeneratingImages -> ScreenState.GeneratingImage(limits, progress)
    }
}
