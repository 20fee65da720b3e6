/*
 * No-op callback singleton: invoking it does nothing and returns Unit.
 */
package app.survey

object CancelAction : () -> Unit {
    override fun invoke() = Unit
}
