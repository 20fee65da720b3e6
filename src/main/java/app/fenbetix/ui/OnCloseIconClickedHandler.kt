/*
 * Click callback that forwards to the view model's close icon handler.
 */
package app.fenbetix.ui

import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel

internal class OnCloseIconClickedHandler(
    private val model: FenbeTixViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onCloseIconClicked()
    }
}
