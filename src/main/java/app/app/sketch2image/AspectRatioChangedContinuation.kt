/*
 * Stores the chosen aspect ratio in the view-model state and then sends NavigateHome. The state is
 * updated before the action goes out.
 */
package app.sketch2image

import app.generation.model.AspectRatio
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel

 suspend fun SketchToImageViewModel.onAspectRatioChanged(aspectRatio: AspectRatio) {
                    updateState(viewModelState.copy(aspectRatio = aspectRatio))
                    sendAction(SketchToImageAction.NavigateHome)
                }
