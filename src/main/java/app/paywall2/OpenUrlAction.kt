/*
 * Function object that passes its stored url to the click callback when invoked.
 */
package app.paywall2

class OpenUrlAction(val url: String, val onUrlClick: (url: String) -> Unit) : () -> Unit {
    override fun invoke() {
        onUrlClick(url)
    }
}
