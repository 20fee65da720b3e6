/*
 * Answers an aspect-ratio click by sending the ProcessImage action.
 */
package app.sketch2image

import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel

 fun SketchToImageViewModel.onAspectRatioClicked() {
            sendAction(SketchToImageAction.ProcessImage)
        }
