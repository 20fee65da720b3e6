/*
 * Wraps Lottie's composable so that a raw resource id is loaded, animated and drawn in one call,
 * with looping gated by a composition local.
 */
package app.ui.components

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Defaults to true, so looping is allowed unless an ancestor provides false; being static,
 * changing the provided value recomposes the whole provided subtree.
 */
val LocalLottieReduceMotion = staticCompositionLocalOf { true }

/**
 * Plays a raw-resource Lottie composition. It loops forever only when [loop] is set and
 * [LocalLottieReduceMotion] provides true; otherwise it plays once.
 */
@Composable
fun LottieAnimation(
    @RawRes resId: Int,
    modifier: Modifier,
    loop: Boolean,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
    val progress by if (loop && LocalLottieReduceMotion.current) {
        animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
    } else {
        animateLottieCompositionAsState(composition)
    }
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        contentScale = contentScale,
    )
}
