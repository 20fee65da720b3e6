/*
 * Invokes an optional click callback, and does nothing when it is null.
 */
package app.share

public class NullableClickAction(val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
