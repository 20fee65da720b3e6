/*
 * A no-argument click handler that always reports ContentType.SKETCH to its callback.
 */
package app.home.screen

import app.generation.model.ContentType

internal class SketchOptionAction(
    private val onSketchClick: (ContentType) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSketchClick(ContentType.SKETCH)
    }
}
