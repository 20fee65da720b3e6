/*
 * Handles dismissing the colors tooltip by sending ClearDrawing and then saving the seen-colors
 * flag as true. The action is already sent if the cast or the save fails.
 */
package app.sketch2image

import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl

 suspend fun SketchToImageViewModel.dismissColorsTooltipClicked() {
                    sendAction(SketchToImageAction.ClearDrawing)
                    (remoteConfig as PreferencesRepositoryImpl)
                        .savePreference(PreferencesRepositoryImpl.seenColorsTooltipKey, true)
                }
