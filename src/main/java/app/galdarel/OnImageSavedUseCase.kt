/*
 * Handles a finished image save by choosing follow-up work from the integer content-type code. For
 * an avatar code it refreshes the stored image and logs an avatar-save event. For a tool-avatar
 * code it only refreshes the image. It then always logs a generic save-success event through the
 * same StateListener, so an avatar save emits two events in that order.
 */
package app.galdarel

import app.analytics4.EntryPoint
import app.analytics4.SensitiveString
import app.analytics4.UiEvent
import app.generation.model.ContentType
import app.generation.model.ContentTypeSupport
import app.listeners.StateListener
import app.upload2.ComposeHost
import app.upload2.ImageSavedHandler

class OnImageSavedUseCase(
    private val eventLogger: StateListener,
    private val imageStore: ComposeHost
) : ImageSavedHandler {

    override suspend fun onImageSaved(
        title: String,
        prompt: String,
        packId: SensitiveString?,
        collectionId: String?,
        index: SensitiveString?,
        id: Int,
        context: EntryPoint,
        fileType: ContentType?,
        contentType: Int
    ) {
        // Codes that map to neither avatar case skip this block and only produce the success event
        // below.
        when (WorkOutputDataManager.fromCode(contentType)) {
            WorkOutputDataManager.AVATAR -> {
                imageStore.refreshImage()
                eventLogger.onStateChanged(
                    UiEvent.DreamboothAvatarSaved(
                        collectionId,
                        index,
                        title,
                        prompt,
                        context
                    )
                )
            }
            WorkOutputDataManager.TOOL_AVATAR -> imageStore.refreshImage()
            else -> Unit
        }
        // This runs for every content type. A null fileType gives a null label instead of failing.
        eventLogger.onStateChanged(
            UiEvent.SaveSuccess(
                packId,
                collectionId,
                index,
                id,
                context,
                fileType?.let(ContentTypeSupport::label)
            )
        )
    }
}
