/*
 * A callable that tells the view model scrolling through results has finished, passing false.
 */
package app.airesult

import com.dormevan.remini.ui.airesult.AIResultViewModel

class FinishedScrollingResultsReference(
    private val viewModel: AIResultViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onFinishedScrollingResults(false)
    }
}
