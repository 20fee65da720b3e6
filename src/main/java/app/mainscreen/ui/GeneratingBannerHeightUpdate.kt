/*
 * Passes a measured banner height, in dp, to the view model's content-padding use case.
 */
package app.mainscreen.ui

import com.dormevan.remini.ui.main.MainScreenViewModel

internal suspend fun MainScreenViewModel.generatingBannerHeightUpdate(height: Float) {
    this.setContentPaddingOverBottomNavigationBarUseCase(height = height)
}
