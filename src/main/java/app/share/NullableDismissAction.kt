/*
 * Invokes an optional dismiss callback, and does nothing when it is null.
 */
package app.share

public class NullableDismissAction(val onDismiss: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onDismiss?.invoke()
    }
}
