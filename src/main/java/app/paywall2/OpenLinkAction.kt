/*
 * Function object that passes its stored link to the click callback when invoked.
 */
package app.paywall2

class OpenLinkAction(val link: String, val onLinkClick: (link: String) -> Unit) : () -> Unit {
    override fun invoke() {
        onLinkClick(link)
    }
}
