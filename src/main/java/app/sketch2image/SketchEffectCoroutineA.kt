/*
 * Suspends until the given modal bottom sheet finishes its hide animation.
 */
package app.sketch2image

import androidx.compose.material.ModalBottomSheetState as n2_2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.sketchEffectCoroutineA(effects: n2_2) {
    effects.hide()
}
