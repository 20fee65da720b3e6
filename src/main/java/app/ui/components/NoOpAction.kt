/*
 * Shared do-nothing action, used as the default click handler for Switch.
 */
package app.ui.components

internal object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
