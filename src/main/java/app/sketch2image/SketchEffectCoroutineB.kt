/*
 * Suspends while the given modal bottom sheet animates to its shown state.
 */
package app.sketch2image

import androidx.compose.material.ModalBottomSheetState as n2_2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.sketchEffectCoroutineB(effects: n2_2) {
    effects.show()
}
