/*
 * Eases progress toward 0.95 and advances the loading message index, which is capped at its last
 * entry. Starting from 0.01, eleven passes are needed, about 30 seconds in all.
 */
package app.airesult

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class ProgressAnimation(
    private val progressState: Ref.ObjectRef<MutableState<Float>>,
    private val stepIndexState: Ref.ObjectRef<MutableState<Int>>
) {
    // Read through the reference on every access, as it may be reassigned
    private val progress: MutableState<Float>
        get() = progressState.element

    suspend fun run() {
        if (progress.value >= 0.95f) return

        while (true) {
            // The first pass waits only 100 ms if progress is exactly 0.01; later passes wait 3 s
            // each.
            delay(if (progress.value == 0.01f) 100L else 3000L)
            val stepIndex = stepIndexState.element
            if (stepIndex.value < loadingMessages.size - 1 &&
                progress.value > 0.01f
            ) {
                stepIndex.value = stepIndex.value + 1
            }
            // Closes a quarter of the remaining gap each pass: 0.01 becomes 0.2575, then 0.443.
            progress.value += (1 - progress.value) / 4
            if (progress.value >= 0.95f) return
        }
    }
}
