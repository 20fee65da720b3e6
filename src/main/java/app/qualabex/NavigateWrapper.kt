package app.qualabex

/**
 * Navigation wrapper for delegating to a nav callback
 */
class NavigateWrapper(private val onNavigate: ((String) -> Unit)?) : (String) -> Unit {
    override fun invoke(destinationUri: String) {
        // With a null callback the destination is dropped and nothing happens.
        onNavigate?.invoke(destinationUri)
    }
}
