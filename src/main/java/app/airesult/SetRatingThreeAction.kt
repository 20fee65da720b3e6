/*
 * Rating callback that ignores its argument and always sends DISLIKE feedback to the model.
 */
package app.airesult

import com.dormevan.remini.ui.airesult.AIResultViewModel

class SetRatingThreeAction(private val model: AIResultViewModel) : (Int) -> Unit {

    override fun invoke(rating: Int) {
        model.sendFeedback(ResultFeeling.DISLIKE)
    }
}
