/*
 * Forwards a destination URI to the optional callback and does nothing when it is null.
 */
package app.qualabex

class DestinationUriLambda(
    val onDestinationUri: ((String) -> Unit)?
) : (String) -> Unit {

    override fun invoke(destinationUri: String) {
        onDestinationUri?.invoke(destinationUri)
    }
}
