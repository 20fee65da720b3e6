/*
 * Handles dismissing the draw tooltip by sending ShowTutorialSkipped and then saving the seen-draw
 * flag as true. The action goes out before the cast and the save.
 */
package app.sketch2image

import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl

 suspend fun SketchToImageViewModel.dismissDrawTooltipClicked() {
            sendAction(SketchToImageAction.ShowTutorialSkipped)
            (remoteConfig as PreferencesRepositoryImpl)
                .savePreference(PreferencesRepositoryImpl.seenDrawTooltipKey, true)
        }
