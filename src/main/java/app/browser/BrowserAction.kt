/*
 * A closed set of two actions: open a URL in the browser, or dismissed.
 */
package app.browser

sealed class BrowserAction {
    data class OpenUrlInBrowser(val url: String) : BrowserAction()
    object Dismissed : BrowserAction()
}
