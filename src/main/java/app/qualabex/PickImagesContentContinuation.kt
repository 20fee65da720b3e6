package app.qualabex

import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler for the pick-images content that does nothing.
 */
class PickImagesContentContinuation : suspend (PointerInputScope) -> Unit {
    /**
     * Returns at once without awaiting any pointer event, so no input is consumed.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        // No-op - input handler
    }
}
