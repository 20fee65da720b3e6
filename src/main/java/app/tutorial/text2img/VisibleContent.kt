/*
 * Takes an AnimatedVisibilityScope argument and renders IntroScreen with the content callback
 * given at construction.
 */
package app.tutorial.text2img

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal class VisibleContent(
    private val content: () -> Unit,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        IntroScreen(content)
    }
}
