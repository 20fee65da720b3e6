/*
 * Composable wrapper that renders IntroScreen with the given content callback.
 */
package app.tutorial.text2img

import androidx.compose.runtime.Composable

internal class ContentRenderer(
    private val content: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IntroScreen(content)
    }
}
