/*
 * Binds one Strength option to a click callback, so calling it reports that option.
 */
package app.home.screen

import app.generation.model.Strength

internal class OptionSelectAction(
    private val onOptionClick: (Strength) -> Unit,
    private val option: Strength,
) : () -> Unit {
    override fun invoke() {
        onOptionClick(option)
    }
}
