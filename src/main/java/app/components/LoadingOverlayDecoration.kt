package app.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.LottieAnimation
import com.dormevan.dawn.ai.R

/** The looping avatar-loading animation drawn behind a loading overlay's progress. */
@Composable
fun LoadingOverlayDecoration() {
    LottieAnimation(R.raw.lottie_qualabex_loading, Modifier.fillMaxSize(), true)
}
