/*
 * Rating callback that ignores its argument and always sends COULD_BE_BETTER feedback to the
 * model.
 */
package app.airesult

import com.dormevan.remini.ui.airesult.AIResultViewModel

class SetRatingTwoAction(private val model: AIResultViewModel) : (Int) -> Unit {

    override fun invoke(rating: Int) {
        model.sendFeedback(ResultFeeling.COULD_BE_BETTER)
    }
}
