/*
 * Wraps a nullable navigation callback as a function; a null callback makes each call a no-op.
 */
package app.qualabex

class DestinationListener(val onNavigate: ((String) -> Unit)?) : (String) -> Unit {
  override fun invoke(destinationUri: String) {
    onNavigate?.invoke(destinationUri)
  }
}
