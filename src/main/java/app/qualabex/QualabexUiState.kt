/*
 * Models the screen's state as a closed set of five variants that all carry one shared set of
 * fields: gallery, selected avatar index, free and premium daily limits for image and tag
 * generations, textbox visibility and main padding. Each variant redeclares those fields and
 * passes them up to the parent, so code can read them from any state without first checking which
 * variant it holds. Variants add only the extra values their own stage needs.
 */
package app.qualabex

import androidx.compose.ui.unit.Dp
import app.airesult.ProcessImageTask
import app.avatar.AvatarImageIndexUiModel
import app.qualabex.AvatarImageUIModel as AvatarImageUiModel
import app.lantelin.EstimatedRemainingTrainingTime
import app.lantelin.QualabexGalleryImage

/**
 * Sealed, so a when over its subclasses is exhaustive; the properties are open so each data class
 * can override them, which puts them in its equals, hashCode and copy.
 */
internal sealed class QualabexUiState(
    open val gallery: Map<String, List<QualabexGalleryImage>>,
    open val selectedAvatarImageIndexUIModel: AvatarImageIndexUiModel?,
    open val maxFreeDailyImageGenerations: Int,
    open val maxPremiumDailyImageGenerations: Int,
    open val maxFreeDailyTagGenerations: Int,
    open val maxPremiumDailyTagGenerations: Int,
    open val showTextbox: Boolean,
    open val mainScreenPadding: Dp,
) {
    /**
     * Adds nothing beyond the shared fields, so it differs from NoModel only by type; code must
     * check the type to tell the two apart.
     */
    data class Loading(
        override val gallery: Map<String, List<QualabexGalleryImage>>,
        override val selectedAvatarImageIndexUIModel: AvatarImageIndexUiModel?,
        override val maxFreeDailyImageGenerations: Int,
        override val maxPremiumDailyImageGenerations: Int,
        override val maxFreeDailyTagGenerations: Int,
        override val maxPremiumDailyTagGenerations: Int,
        override val showTextbox: Boolean,
        override val mainScreenPadding: Dp,
    ) : QualabexUiState(
        gallery,
        selectedAvatarImageIndexUIModel,
        maxFreeDailyImageGenerations,
        maxPremiumDailyImageGenerations,
        maxFreeDailyTagGenerations,
        maxPremiumDailyTagGenerations,
        showTextbox,
        mainScreenPadding
    )

    /**
     * Moving between variants cannot use copy, which stays within one class, so every shared field
     * has to be passed again when building this from another state.
     */
    data class NoModel(
        override val gallery: Map<String, List<QualabexGalleryImage>>,
        override val selectedAvatarImageIndexUIModel: AvatarImageIndexUiModel?,
        override val maxFreeDailyImageGenerations: Int,
        override val maxPremiumDailyImageGenerations: Int,
        override val maxFreeDailyTagGenerations: Int,
        override val maxPremiumDailyTagGenerations: Int,
        override val showTextbox: Boolean,
        override val mainScreenPadding: Dp,
    ) : QualabexUiState(
        gallery,
        selectedAvatarImageIndexUIModel,
        maxFreeDailyImageGenerations,
        maxPremiumDailyImageGenerations,
        maxFreeDailyTagGenerations,
        maxPremiumDailyTagGenerations,
        showTextbox,
        mainScreenPadding
    )

    /**
     * The extra remaining training time is nullable, so readers must handle a training state that
     * has no estimate.
     */
    data class ModelTraining(
        override val gallery: Map<String, List<QualabexGalleryImage>>,
        override val selectedAvatarImageIndexUIModel: AvatarImageIndexUiModel?,
        override val maxFreeDailyImageGenerations: Int,
        override val maxPremiumDailyImageGenerations: Int,
        override val maxFreeDailyTagGenerations: Int,
        override val maxPremiumDailyTagGenerations: Int,
        override val showTextbox: Boolean,
        override val mainScreenPadding: Dp,
        val remainingTrainingTime: EstimatedRemainingTrainingTime?,
    ) : QualabexUiState(
        gallery,
        selectedAvatarImageIndexUIModel,
        maxFreeDailyImageGenerations,
        maxPremiumDailyImageGenerations,
        maxFreeDailyTagGenerations,
        maxPremiumDailyTagGenerations,
        showTextbox,
        mainScreenPadding
    )

    /**
     * Adds the prompt, the generated collections as lists keyed by string, and an optional process
     * task, where null is an allowed value.
     */
    data class ModelLoaded(
        override val gallery: Map<String, List<QualabexGalleryImage>>,
        override val selectedAvatarImageIndexUIModel: AvatarImageIndexUiModel?,
        override val maxFreeDailyImageGenerations: Int,
        override val maxPremiumDailyImageGenerations: Int,
        override val maxFreeDailyTagGenerations: Int,
        override val maxPremiumDailyTagGenerations: Int,
        override val showTextbox: Boolean,
        override val mainScreenPadding: Dp,
        val prompt: String,
        val generatedCollections: Map<String, List<AvatarImageUiModel>>,
        val processImageTask: ProcessImageTask?,
    ) : QualabexUiState(
        gallery,
        selectedAvatarImageIndexUIModel,
        maxFreeDailyImageGenerations,
        maxPremiumDailyImageGenerations,
        maxFreeDailyTagGenerations,
        maxPremiumDailyTagGenerations,
        showTextbox,
        mainScreenPadding
    )

    /**
     * Keeps the prompt and collections as ModelLoaded does and adds a progress Float and a loading
     * message. Its constructor lists generatedCollections before prompt, the reverse of
     * ModelLoaded, so positional arguments cannot be copied between the two unchanged.
     */
    data class GeneratingImages(
        override val gallery: Map<String, List<QualabexGalleryImage>>,
        override val selectedAvatarImageIndexUIModel: AvatarImageIndexUiModel?,
        override val maxFreeDailyImageGenerations: Int,
        override val maxPremiumDailyImageGenerations: Int,
        override val maxFreeDailyTagGenerations: Int,
        override val maxPremiumDailyTagGenerations: Int,
        override val showTextbox: Boolean,
        override val mainScreenPadding: Dp,
        val generatedCollections: Map<String, List<AvatarImageUiModel>>,
        val prompt: String,
        val progress: Float,
        val loadingMessage: String,
    ) : QualabexUiState(
        gallery,
        selectedAvatarImageIndexUIModel,
        maxFreeDailyImageGenerations,
        maxPremiumDailyImageGenerations,
        maxFreeDailyTagGenerations,
        maxPremiumDailyTagGenerations,
        showTextbox,
        mainScreenPadding
    )
}
