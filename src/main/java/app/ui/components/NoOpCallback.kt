/*
 * Shared do-nothing callback that lets Switch's overlay consume clicks harmlessly.
 */
package app.ui.components

internal object NoOpCallback : Function0<Unit> {
    override fun invoke() {
    }
}
