/*
 * Composable that passes its three click callbacks and the context, in the same order, to
 * ModalContent and adds no layout of its own.
 */
package app.qualabex

import android.content.Context
import androidx.compose.runtime.Composable

@Composable
internal fun ButtonsComposable(
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    onThirdClick: () -> Unit,
    context: Context
) {
    ModalContent(
        onFirstClick,
        onSecondClick,
        onThirdClick,
        context
    )
}
