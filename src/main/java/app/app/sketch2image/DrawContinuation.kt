/*
 * Marks that a drawing was made by saving a preference flag, then reports SketchDrawingStarted to
 * the event tracker.
 */
package app.sketch2image

import app.analytics4.UiEvent
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl

 suspend fun SketchToImageViewModel.draw() {
            (remoteConfig as PreferencesRepositoryImpl)
                .savePreference(PreferencesRepositoryImpl.drawPerformedSketch2imgKey, true)
            eventTracker.onStateChanged(UiEvent.SketchDrawingStarted)
        }
