package app.tutorial

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectTapGestures

internal class CompletedContentContinuation(
    private val onComplete: (Boolean) -> Unit
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onPress = {
            // Reports true while pressed and false once the press ends, also on failure.
            try {
                onComplete(true)
                tryAwaitRelease()
            } finally {
                // Runs even if onComplete(true) or B() throws, so every true is followed by false.
                onComplete(false)
            }
        })
    }
}
