/*
 * Hides the bottom bar through the view model's navigation manager, nothing else.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel

internal fun generateImagesClickedCoroutine(it: QualabexGenerationFinishedViewModel) {
    with(it) {
        navigationManager.setBottomBarVisible(false)
    }
}
