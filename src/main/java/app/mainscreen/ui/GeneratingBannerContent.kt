/*
 * Draws the avatar-generation banner inside an animated-visibility scope. It is a column whose
 * background fades from transparent ivory into solid ivory, then a 20 dp gap, then the shared
 * GenerationBanner. The banner is fed the view model's generation progress and three click
 * handlers.
 */
package app.mainscreen.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.dialogs.GenerationBanner
import com.dormevan.remini.ui.main.MainScreenViewModel

@Composable
internal fun AnimatedVisibilityScope.GeneratingBannerContent(viewModel: MainScreenViewModel) {
    // Vertical gradients run top to bottom, so the transparent stop sits at the top edge and the
    // banner blends into the content above it instead of starting with a hard line.
    val brush = Brush.verticalGradient(
        listOf(theme.ColorPalette.ivory.copy(alpha = 0f), theme.ColorPalette.ivory),
    )
    Column(
        modifier = Modifier
            .background(brush),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // All three handlers wrap the same view model; the retry and avatars-ready handlers start
        // their work in its viewModelScope.
        GenerationBanner(
            viewModel.viewState.packGenerationProgress,
            Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
            NotifyClickedAction(viewModel),
            ShowAvatarsReadyHandler(viewModel)::invoke,
            RetryNetworkErrorHandler(viewModel)::invoke,
        )
    }
}
