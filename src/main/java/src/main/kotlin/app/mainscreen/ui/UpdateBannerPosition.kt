package app.mainscreen.ui

import androidx.compose.ui.unit.Dp
import com.dormevan.remini.ui.main.MainScreenViewModel

/**
 * The generating banner's measured height becomes the content padding over the bottom navigation
 * bar.
 */
internal suspend fun updateBannerPosition(viewModel: MainScreenViewModel, height: Dp) {
    viewModel.generatingBannerHeightUpdate(height.value)
}
