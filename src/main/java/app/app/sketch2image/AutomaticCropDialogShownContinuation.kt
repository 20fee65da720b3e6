/*
 * Records that the automatic crop dialog was seen by saving true under its preference key. The
 * cast throws if remoteConfig is not a PreferencesRepositoryImpl.
 */
package app.sketch2image

import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl

 suspend fun SketchToImageViewModel.automaticCropDialogShown() {
        (remoteConfig as PreferencesRepositoryImpl).savePreference(PreferencesRepositoryImpl.seenAutomaticImageCropDialogKey, true)
    }
