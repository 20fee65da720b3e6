/*
 * Wraps a click callback as a function object that simply invokes it.
 */
package app.share

public class ClickAction(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
