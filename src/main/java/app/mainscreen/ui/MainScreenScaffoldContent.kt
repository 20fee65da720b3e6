/*
 * Lays out the main screen as a full-size box. The navigation host fills the box, and a
 * bottom-aligned column sits on top of it to hold the generation banner. On every layout pass that
 * column reports its measured height, in dp, to the view model. The banner inside it animates in
 * and out depending on generation progress and the caller's visibility flag.
 */
package app.mainscreen.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.NavHostController
import app.navigation2.AppNavHost
import app.avatars.models.AvatarGenerationState
import app.config2.SettingsSnapshot
import com.dormevan.remini.ui.main.MainScreenViewModel

@Composable
internal fun MainScreenScaffoldContent(
    navController: NavHostController,
    monetizationConfiguration: SettingsSnapshot,
    viewModel: MainScreenViewModel,
    isBannerVisible: Boolean,
    paddingValues: PaddingValues,
) {
    // The density turns the column's height from pixels into dp before the value goes to the view
    // model.
    val density = LocalDensity.current
    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            AppNavHost(
                navController = navController,
                monetizationConfiguration = monetizationConfiguration,
                innerPadding = paddingValues,
            )
        }
        // Bottom-aligned banner area; it swallows clicks and reports its height to the view model
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(paddingValues)
                .fillMaxWidth()
                .clickable(enabled = false, onClick = {})
                .onGloballyPositioned { coordinates ->
                    viewModel.onGeneratingLoadingBannerNewHeight(
                        with(density) { coordinates.size.height.toDp().value },
                    )
                },
        ) {
            // Both conditions must hold: the banner is hidden while generation is Idle, and
            // isBannerVisible = false hides it even while generation is running.
            val shouldShow = viewModel.viewState.packGenerationProgress != AvatarGenerationState.Idle && isBannerVisible
            // On enter the banner fades in and grows downward from its top edge. On exit it
            // collapses back toward the top and fades out.
            AnimatedVisibility(
                visible = shouldShow,
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut(),
            ) {
                GeneratingBannerContent(viewModel = viewModel)
            }
        }
    }
}
