/*
 * Forwards each destination URI to the wrapped callback, and does nothing when that callback is
 * null.
 */
package app.qualabex

internal class DestinationCallback(
    private val callback: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(destinationUri: String) {
        callback?.invoke(destinationUri)
    }
}
