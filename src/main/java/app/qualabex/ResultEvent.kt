package app.qualabex

/**
 * One-shot events of the finished-pack screen (QualabexResultScreen's action executor).
 */
sealed class ResultEvent {
    /** Opens the share dialog of the image at [imageIndex]. */
    data class ShowSelectedImage(val imageIndex: Int) : ResultEvent()

    object DismissPrompt : ResultEvent()

    object ClearSelection : ResultEvent()

    object ImagesPicked : ResultEvent()

    /** An image was stored in the gallery. */
    object TagCreated : ResultEvent()
}
