/*
 * Int callback that ignores its argument and sends DISLIKE feedback through the view model.
 */
package app.airesult

import com.dormevan.remini.ui.airesult.AIResultViewModel

class SetModeThreeAction(private val viewModel: AIResultViewModel) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.sendFeedback(ResultFeeling.DISLIKE)
    }
}
