package app.airesult

import app.generation.model.ContentType

/** The images shown in the pager, one page each. */
val AIResultState.Result.images: List<AIResultState.ResultImage>
    get() = imageUrls

/**
 * The prompt behind each page, for the variation and resubmit options; empty for a page that
 * cannot give variations (the collage, or the last image), so its option is dimmed.
 */
val AIResultState.Result.prompts: List<String>
    get() = imageUrls.indices.map { if (showVariation.getOrElse(it) { false }) prompt else "" }

/** The save, share or reload in progress; its button shows a spinner. */
val AIResultState.Result.loadingAction: LoadingAction?
    get() = pendingOperation

/** Once true the screen shows the saved toast and reports it (onImageSaved). */
val AIResultState.Result.isImageSaved: Boolean
    get() = showSavedConfirmation

/** The show/hide prompt button below the pager: only results made from a sketch or image have one. */
val AIResultState.Result.isSecondaryActionVisible: Boolean
    get() = artworkType != ContentType.TEXT

val AIResultState.isPremium: Boolean
    get() = isPremiumUser

/** Free users save with the logo, so the save-with-logo dialog is shown to them only. */
val AIResultState.isWatermarkEnabled: Boolean
    get() = !isPremiumUser

val AIResultState.generationType: ContentType
    get() = artworkType

val AIResultState.variationButtonText: String
    get() = resultGetVariationsTitle

val AIResultState.resubmitButtonText: String
    get() = resultResubmitPromptTitle

/** The URL the pager loads: the remote one, else the local copy. */
val AIResultState.ResultImage.displayUrl: String
    get() = resolvedUrl()

/**
 * The screen hands `localUri == null` on as "the image is a local copy" (save and share copy it
 * straight from the device), so this is null only for a local copy: the remote URL.
 */
val AIResultState.ResultImage.localUri: String?
    get() = url

/**
 * The publish button replaces share only where publishing is allowed: the state's 16th field, which the
 * first commit's other state versions call allowPublishing / isAllowPublishing (built as showPublishModal).
 * The view model opens a result with it off and every handler carries it over or turns it off.
 */
val AIResultState.isPublishEnabled: Boolean
    get() = showPublishModal
