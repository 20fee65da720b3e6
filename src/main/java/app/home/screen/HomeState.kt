package app.home.screen

import app.generation.model.ArtworkType
import app.generation.model.AspectRatio
import app.generation.model.GalleryImage
import app.generation.model.Strength
import app.generation.model.TransformationIntensity

/**
 * What the home screen shows, read from the view model's artwork state: the progress while a task
 * is generated, the prompt form once a mode is chosen, and the access screen before that.
 */
sealed class HomeState {
    abstract val prompt: String
    abstract val style: String
    abstract val styleTags: Set<String>
    abstract val transformationIntensity: TransformationIntensity
    abstract val galleryImages: Array<GalleryImage>
    abstract val selectedGalleryImageIndex: Int?

    /** A state that knows the kind of artwork being made. */
    interface WithArtwork {
        val artworkType: ArtworkType
    }

    /** A state whose aspect ratio is chosen on the home screen (text mode). */
    interface WithAspectRatio {
        val aspectRatio: AspectRatio
    }

    data class Generating(
        val progress: Float,
        val message: String,
        override val prompt: String,
        override val style: String,
        override val styleTags: Set<String>,
        override val transformationIntensity: TransformationIntensity,
        override val galleryImages: Array<GalleryImage>,
        override val selectedGalleryImageIndex: Int?,
    ) : HomeState()

    /** The prompt form of one mode; the style editor is open while isStyleEditorOpen. */
    sealed class Ready : HomeState(), WithArtwork {
        abstract val isStyleEditorOpen: Boolean
        abstract val aspectRatio: AspectRatio
    }

    data class TextReady(
        override val isStyleEditorOpen: Boolean,
        override val aspectRatio: AspectRatio,
        override val prompt: String,
        override val style: String,
        override val styleTags: Set<String>,
        override val transformationIntensity: TransformationIntensity,
        override val galleryImages: Array<GalleryImage>,
        override val selectedGalleryImageIndex: Int?,
        override val artworkType: ArtworkType,
    ) : Ready(), WithAspectRatio

    /** Sketch or image mode: the ratio comes from the picture, the sheet offers the intensity. */
    data class PictureReady(
        override val isStyleEditorOpen: Boolean,
        override val aspectRatio: AspectRatio,
        override val prompt: String,
        override val style: String,
        override val styleTags: Set<String>,
        override val transformationIntensity: TransformationIntensity,
        override val galleryImages: Array<GalleryImage>,
        override val selectedGalleryImageIndex: Int?,
        override val artworkType: ArtworkType,
    ) : Ready()

    /** Storage access not given yet: the screen offers to give it. */
    data class NoAccess(
        override val prompt: String,
        override val style: String,
        override val styleTags: Set<String>,
        override val transformationIntensity: TransformationIntensity,
        override val galleryImages: Array<GalleryImage>,
        override val selectedGalleryImageIndex: Int?,
    ) : HomeState()
}

/** The home screen's view of an artwork state. */
internal fun ArtworkState.toHomeState(): HomeState {
    val images = galleryImages.filterNotNull().toTypedArray()
    val intensity = (this as? ArtworkState.PictureArtworkState)?.transformationIntensity ?: Strength.MEDIUM
    return when (this) {
        is ArtworkState.Loading ->
            HomeState.Generating(progress, loadingMessage, prompt, style, tags, intensity, images, currentGalleryIndex)
        is ArtworkState.TextArtworkState ->
            HomeState.TextReady(isSelectingStyle, aspectRatio, prompt, style, tags, intensity, images, currentGalleryIndex, artworkType)
        is ArtworkState.PictureArtworkState ->
            HomeState.PictureReady(isSelectingStyle, aspectRatio, prompt, style, tags, intensity, images, currentGalleryIndex, artworkType)
        is ArtworkState.WaitingForPermissions, is ArtworkState.PermissionDenied ->
            HomeState.NoAccess(prompt, style, tags, intensity, images, currentGalleryIndex)
    }
}

/**
 * Copies a prompt-form state with the fields only the form has (editor open, style index,
 * intensity); any other state is returned as it is.
 */
internal fun ArtworkState.copyForm(
    isSelectingStyle: Boolean = (this as? ArtworkState.SelectedArtworkState)?.isSelectingStyle ?: false,
    styleIndex: Int? = this.styleIndex,
    intensity: Strength? = null,
): ArtworkState = when (this) {
    is ArtworkState.TextArtworkState -> copy(isSelectingStyle = isSelectingStyle, styleIndex = styleIndex)
    is ArtworkState.PictureArtworkState -> copy(
        isSelectingStyle = isSelectingStyle,
        styleIndex = styleIndex,
        transformationIntensity = intensity ?: transformationIntensity,
    )
    else -> this
}

/** A category of the style editor; with requiredTags it shows only once one of them is a tag. */
data class StyleCategoryItem(
    val category: app.generation.model.StyleCategory,
    val requiredTags: List<String>? = null,
)
