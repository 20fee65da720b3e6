/*
 * Stateless singleton action whose invocation has no effect at all.
 */
package app.sketch2image

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
