/*
 * Text change callback that passes the new text to the view model.
 */
package app.fenbetix.ui

import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel

internal class OnTextUpdatedHandler(
    private val model: FenbeTixViewModel,
) : (String) -> Unit {
    override fun invoke(p0: String) {
        model.onTextUpdated(p0)
    }
}
