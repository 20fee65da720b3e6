package app.ui.components

import kotlin.jvm.internal.Lambda

/**
 * Clears the text by passing an empty string to the change callback.
 */
class ClearTextAction(
    val onTextChange: (String) -> Unit
) : Lambda<Unit>(0), () -> Unit {

    /**
     * An empty string goes through the normal change callback, so whoever owns the text decides
     * how clearing is applied.
     */
    override fun invoke() {
        this.onTextChange("")
    }

}
