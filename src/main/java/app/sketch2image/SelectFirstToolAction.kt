/*
 * Action that calls the view model's goToPreviousStep with 1 when invoked.
 */
package app.sketch2image

import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel

class SelectFirstToolAction(
    private val viewModel: SketchToImageViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.goToPreviousStep(1)
    }
}
