/*
 * A callable that forwards a back press to the view model.
 */
package app.airesult

import com.dormevan.remini.ui.airesult.AIResultViewModel

class OnBackCalledReference(
    private val viewModel: AIResultViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onBackCalled()
    }
}
