/*
 * Returns wall-clock time in epoch milliseconds on every invocation.
 */
package clock

object CurrentTimeProvider : () -> Long {
    override fun invoke() = System.currentTimeMillis()

}
