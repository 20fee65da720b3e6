/*
 * A no-argument click handler that always reports ContentType.TEXT to its callback.
 */
package app.home.screen

import app.generation.model.ContentType

internal class TextOptionAction(
    private val onTextClick: (ContentType) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTextClick(ContentType.TEXT)
    }
}
