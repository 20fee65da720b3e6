/*
 * Adapts an Int callback so that it forwards the value unchanged to onEditImageClicked.
 */
package app.airesult

import com.dormevan.remini.ui.airesult.AIResultViewModel

class EditImageClickHandler(
    private val model: AIResultViewModel
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        model.onEditImageClicked(value)
    }
}
