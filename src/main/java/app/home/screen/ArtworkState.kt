/*
 * Models every state of the home screen as one sealed hierarchy. The base class holds all shared
 * fields with defaults, and each subtype overrides only the fields it carries; any field a subtype
 * does not override reads the base default. The `copy` extension at the bottom dispatches on the
 * subtype and calls that data class's own generated `copy`, which takes precedence over the
 * extension inside each smart-cast branch, so the calls do not recurse. It maps `aspectRatio` onto
 * `currentAspectRatio` and `referenceImage` onto `pictureUrl`, and silently drops any argument the
 * current subtype does not hold.
 */
package app.home.screen

import android.net.Uri
import app.generation.model.AspectRatio
import app.generation.model.ContentType
import app.generation.model.GalleryImage
import app.generation.model.Strength

/**
 * Fields a subtype does not override fall back to these defaults. For example, a
 * `PermissionDenied` state reads `prompt` as "", `artworkType` as `TEXT` and `isBannerAdVisible`
 * as false. Data-class `equals` compares `galleryImages` by array identity, not by contents, so a
 * gallery change must supply a new array instance to make two states compare unequal.
 */
internal sealed class ArtworkState(
    open val isBannerAdVisible: Boolean = false,
    open val currentAspectRatio: AspectRatio,
    open val galleryImages: Array<GalleryImage?>,
    open val currentGalleryIndex: Int?,
    open val artworkType: ContentType = ContentType.TEXT,
    open val prompt: String = "",
    open val style: String = "",
    open val styleIndex: Int? = null,
    open val tags: Set<String> = emptySet(),
    open val error: Boolean = false,
    open val promptMaxChars: Int = 500,
    open val styleMaxChars: Int = 200,
) {
    /**
     * Reads the open property, so it returns each subtype's override of `currentAspectRatio`, not
     * the value stored in the base.
     */
    val aspectRatio: AspectRatio get() = currentAspectRatio

    /**
     * This is the only subtype that forwards `isBannerAdVisible` to the base; every other state
     * reads it as false. Its text, style and tag fields are not overridden, so they keep the base
     * defaults.
     */
    data class WaitingForPermissions(
        override val isBannerAdVisible: Boolean,
        override val galleryImages: Array<GalleryImage?>,
        override val currentGalleryIndex: Int?,
        override val currentAspectRatio: AspectRatio,
    ) : ArtworkState(isBannerAdVisible, currentAspectRatio, galleryImages, currentGalleryIndex)

    /**
     * `styleMaxChars` is not passed to the base constructor, but because it is overridden, reads
     * still return the value given here. `progress` and `loadingMessage` exist only in this state,
     * and the `copy` extension keeps them unchanged.
     */
    data class Loading(
        override val artworkType: ContentType,
        override val prompt: String,
        override val style: String,
        override val styleIndex: Int? = null,
        override val tags: Set<String>,
        override val error: Boolean,
        override val promptMaxChars: Int = 500,
        override val styleMaxChars: Int = 200,
        override val galleryImages: Array<GalleryImage?>,
        override val currentGalleryIndex: Int?,
        override val currentAspectRatio: AspectRatio,
        val progress: Float,
        val loadingMessage: String,
    ) : ArtworkState(
        artworkType = artworkType,
        prompt = prompt,
        style = style,
        styleIndex = styleIndex,
        tags = tags,
        error = error,
        promptMaxChars = promptMaxChars,
        galleryImages = galleryImages,
        currentGalleryIndex = currentGalleryIndex,
        currentAspectRatio = currentAspectRatio,
    )

    /**
     * Groups the two editable states, so a single `is SelectedArtworkState` check covers both text
     * and picture input and exposes `isSelectingStyle`.
     */
    sealed class SelectedArtworkState(
        override val artworkType: ContentType,
        override val prompt: String,
        override val style: String,
        override val styleIndex: Int?,
        override val tags: Set<String>,
        override val error: Boolean,
        override val promptMaxChars: Int,
        override val styleMaxChars: Int,
        override val galleryImages: Array<GalleryImage?>,
        // Subclasses keep their own gallery index; this one stays at 0.
        override val currentGalleryIndex: Int? = 0,
        override val currentAspectRatio: AspectRatio,
        open val isSelectingStyle: Boolean,
    ) : ArtworkState(
        artworkType = artworkType,
        prompt = prompt,
        style = style,
        styleIndex = styleIndex,
        tags = tags,
        error = error,
        promptMaxChars = promptMaxChars,
        styleMaxChars = styleMaxChars,
        galleryImages = galleryImages,
        currentGalleryIndex = currentGalleryIndex,
        currentAspectRatio = currentAspectRatio,
    )

    /**
     * No parameter has a default, so every field must be supplied, including
     * `currentGalleryIndex`. That override is what reads return, even though the parent
     * constructor receives its own default.
     */
    data class TextArtworkState(
        override val artworkType: ContentType,
        override val prompt: String,
        override val style: String,
        override val styleIndex: Int?,
        override val tags: Set<String>,
        override val error: Boolean,
        override val promptMaxChars: Int,
        override val styleMaxChars: Int,
        override val galleryImages: Array<GalleryImage?>,
        override val currentGalleryIndex: Int?,
        override val currentAspectRatio: AspectRatio,
        override val isSelectingStyle: Boolean,
    ) : SelectedArtworkState(
        artworkType = artworkType,
        prompt = prompt,
        style = style,
        styleIndex = styleIndex,
        tags = tags,
        error = error,
        promptMaxChars = promptMaxChars,
        styleMaxChars = styleMaxChars,
        galleryImages = galleryImages,
        currentAspectRatio = currentAspectRatio,
        isSelectingStyle = isSelectingStyle,
    )

    /**
     * The defaults allow construction with only the content, prompt, style, tags and gallery
     * fields. That call yields a `VERTICAL` ratio, `MEDIUM` strength and no picture. The `copy`
     * extension can replace `pictureUrl`, but it always carries `transformationIntensity` over
     * unchanged.
     */
    data class PictureArtworkState(
        override val artworkType: ContentType,
        override val prompt: String,
        override val style: String,
        override val styleIndex: Int? = null,
        override val tags: Set<String>,
        override val error: Boolean = false,
        override val promptMaxChars: Int = 500,
        override val styleMaxChars: Int = 200,
        override val galleryImages: Array<GalleryImage?>,
        override val currentGalleryIndex: Int?,
        override val currentAspectRatio: AspectRatio = AspectRatio.VERTICAL,
        override val isSelectingStyle: Boolean = false,
        val transformationIntensity: Strength = Strength.MEDIUM,
        val pictureUrl: Uri? = null,
    ) : SelectedArtworkState(
        artworkType = artworkType,
        prompt = prompt,
        style = style,
        styleIndex = styleIndex,
        tags = tags,
        error = error,
        promptMaxChars = promptMaxChars,
        styleMaxChars = styleMaxChars,
        galleryImages = galleryImages,
        currentAspectRatio = currentAspectRatio,
        isSelectingStyle = isSelectingStyle,
    )

    /**
     * Holds the same gallery and ratio fields as `WaitingForPermissions` but not the banner flag,
     * so `isBannerAdVisible` reads false here.
     */
    data class PermissionDenied(
        override val galleryImages: Array<GalleryImage?>,
        override val currentGalleryIndex: Int?,
        override val currentAspectRatio: AspectRatio,
    ) : ArtworkState(galleryImages = galleryImages, currentGalleryIndex = currentGalleryIndex, currentAspectRatio = currentAspectRatio)
}

/**
 * Copies any home state with the fields the view model changes (ratio as aspectRatio, picture as
 * referenceImage); a state keeps only the fields it holds.
 */
internal fun ArtworkState.copy(
    prompt: String = this.prompt,
    style: String = this.style,
    tags: Set<String> = this.tags,
    aspectRatio: AspectRatio = this.currentAspectRatio,
    galleryImages: Array<GalleryImage?> = this.galleryImages,
    currentGalleryIndex: Int? = this.currentGalleryIndex,
    referenceImage: Uri? = (this as? ArtworkState.PictureArtworkState)?.pictureUrl,
): ArtworkState = when (this) {
    is ArtworkState.WaitingForPermissions -> copy(galleryImages = galleryImages, currentGalleryIndex = currentGalleryIndex, currentAspectRatio = aspectRatio)
    is ArtworkState.PermissionDenied -> copy(galleryImages = galleryImages, currentGalleryIndex = currentGalleryIndex, currentAspectRatio = aspectRatio)
    is ArtworkState.Loading -> copy(prompt = prompt, style = style, tags = tags, galleryImages = galleryImages, currentGalleryIndex = currentGalleryIndex, currentAspectRatio = aspectRatio)
    is ArtworkState.TextArtworkState -> copy(prompt = prompt, style = style, tags = tags, galleryImages = galleryImages, currentGalleryIndex = currentGalleryIndex, currentAspectRatio = aspectRatio)
    is ArtworkState.PictureArtworkState -> copy(prompt = prompt, style = style, tags = tags, galleryImages = galleryImages, currentGalleryIndex = currentGalleryIndex, currentAspectRatio = aspectRatio, pictureUrl = referenceImage)
}
