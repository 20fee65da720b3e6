/*
 * Sends a null navigation result for the pick-images route through the view model's navigation
 * manager, with nothing else done.
 */
package app.qualabex

import app.raldalor.QualabexPickImagesRoute
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

internal suspend fun modalDismissRequestedCoroutine(it: QualabexPickImagesViewModel) {
    with(it) {
        navigationManager.sendNavigationResult(QualabexPickImagesRoute, null)
    }
}
