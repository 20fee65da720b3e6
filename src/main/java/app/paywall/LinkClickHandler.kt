/*
 * A function object that, when invoked, passes its stored link to onLinkClick.
 */
package app.paywall

class LinkClickHandler(
    private val link: String,
    private val onLinkClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() = onLinkClick(link)
}
