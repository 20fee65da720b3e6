/*
 * A shared singleton callback that does nothing when invoked.
 */
package app.airesult

object UnitLambda : () -> Unit{
    override fun invoke() {
    }
}
