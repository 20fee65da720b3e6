package app.airesult

import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.airesult.ImageSaveClickHandler
import com.dormevan.remini.ui.airesult.AIResultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the pending image for a free user: the shown image, which carries the logo (only premium
 * users get the downloadable copies without it). From the save-with-logo dialog with "Don't ask
 * again" checked, it also stores that the dialog was answered; the view model reads that flag when
 * the screen opens, so the dialog is skipped from then on. The copy runs on the IO dispatcher, as
 * the premium save does.
 */
class FreeUserSaveTask(
    private val model: AIResultViewModel,
    private val dontAskAgain: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val operation = model.pendingDownload ?: return
        if (dontAskAgain) {
            (model.preferences as PreferencesRepositoryImpl)
                .savePreference(PreferencesRepositoryImpl.saveDialogShownKey, true)
        }
        withContext(Dispatchers.IO) {
            model.saveImageInGallery(
                operation.url,
                operation.isLocal,
                ImageSaveClickHandler(model, operation.index)::invoke,
            )
        }
    }
}
