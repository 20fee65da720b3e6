/*
 * Emits a single Error event on the given view model.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexViewModel

internal suspend fun continueGenerate(viewModel: QualabexViewModel) {
    viewModel.sendAction(QualabexEvent.Error)
}
