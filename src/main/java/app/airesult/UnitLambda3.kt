/*
 * A stateless singleton callback that has no effect when called.
 */
package app.airesult

object NoOpCallback : () -> Unit{
    override fun invoke() {
    }
}
