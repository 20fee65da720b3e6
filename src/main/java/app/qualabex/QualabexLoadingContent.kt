/*
 * Shows or hides the shared animated content as the visibility state changes, fading in over 1000
 * ms and out over 500 ms.
 */
package app.qualabex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import app.ui.components.VisibilityState

@Composable
internal fun QualabexLoadingContent(visibilityState: VisibilityState) {
    // Reading isVisible.value here subscribes to the state, so each change recomposes and starts a
    // fade.
    AnimatedVisibility(
        visible = visibilityState.isVisible.value,
        enter = fadeIn(animationSpec = tween(1000)),
        exit = fadeOut(animationSpec = tween(500)),
        content = QualabexComposables.animatedContent
    )
}
