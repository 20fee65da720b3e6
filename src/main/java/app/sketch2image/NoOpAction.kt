/*
 * Singleton action that returns Unit and does no work when invoked.
 */
package app.sketch2image

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
