package app.qualabex

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState

/*
 * Scrolls to the bottom with a 300 ms linear animation.
 */
suspend fun QualabexScreenDelayCoroutine(uiState: ScrollState) {
    // maxValue is read once at call time, so content added during the animation is not followed.
    uiState.animateScrollTo(
        value = uiState.maxValue,
        animationSpec = tween(
            easing = LinearEasing,
            durationMillis = 300,
        ),
    )
}
