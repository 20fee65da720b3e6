package app.airesult

import com.dormevan.remini.ui.airesult.AIResultViewModel

internal class OnErrorImageLoadingReference(
    private val viewModel: AIResultViewModel
) : () -> Unit {
    /** Called when image loading fails and requests an error action. */
    override fun invoke() {
        // Only the action is sent here; the view state is not touched.
        viewModel.sendAction(AIResultAction.ShowErrorDialog)
    }
}
