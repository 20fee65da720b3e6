package app.paywall

/**
 * Invokes the callback with the link.
 */
class LinkClickAction(
    private val link: String,
    private val onLinkClick: (String) -> Unit
) : () -> Unit {
    /**
     * Implementing () -> Unit lets an instance act as a no-argument click callback.
     */
    override fun invoke() = onLinkClick(link)
}
