/*
 * Defers a call to Retry, passing the stored callback and the stored flags with their lowest bit
 * set.
 */
package app.home.screen

import androidx.compose.runtime.Composable

internal class RetryContentWrapper(
    private val content: () -> Unit,
    private val changed: Int,
) {
    @Composable
    fun Content(composer: androidx.compose.runtime.Composer?, changed: Int) = Retry(
        content = content,
        changed = this.changed or 0b1,
    )
}
