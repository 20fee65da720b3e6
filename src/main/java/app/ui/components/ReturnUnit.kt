/*
 * A no-argument function that does nothing when invoked and returns Unit.
 */
package app.ui.components

internal object ReturnUnit : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
