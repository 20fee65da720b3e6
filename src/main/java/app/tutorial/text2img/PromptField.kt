/*
 * Renders the prompt as an OptionButton, passing focused as highlight and the string callback as
 * its click handler, with enabled forwarded unchanged.
 */
package app.tutorial.text2img

import androidx.compose.runtime.Composable

internal class PromptField(
    private val text: String,
    private val enabled: Boolean,
    private val focused: Boolean,
    private val onValueChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        OptionButton(
            text = text,
            enabled = enabled,
            highlight = focused,
            onClick = onValueChange,
        )
    }
}
