/*
 * Callback that clears text by passing an empty string to onClear.
 */
package app.ui.components

public class ClearTextAction2(public final val `$onClear`: (String) -> Unit) : () -> Unit {
    public override operator fun invoke() {
        `$onClear`.invoke("")
    }
}
