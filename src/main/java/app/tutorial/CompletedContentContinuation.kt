package app.tutorial

import androidx.compose.ui.input.pointer.PointerInputScope
import x.q1_2

internal class CompletedContentContinuation(
    private val onComplete: (Boolean) -> Unit
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        q1_2.d(scope, { _ ->
            // Reports true while pressed and false once the press ends, also on failure.
            try {
                onComplete(true)
                B()
            } finally {
                // Runs even if onComplete(true) or B() throws, so every true is followed by false.
                onComplete(false)
            }
        }, null)
    }
}
