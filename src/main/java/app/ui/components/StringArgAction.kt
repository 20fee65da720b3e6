package app.ui.components

import kotlin.jvm.internal.Lambda

/**
 * Invokes the callback with the stored string.
 */
internal class StringArgAction(
    private val argument: String,
    private val callback: (String) -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Every call passes the same string captured at construction.
        callback(argument)
    }
}
