/*
 * Callback that does nothing, for places that need a no-op action.
 */
package app.fenbetix.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
