/*
 * No-argument callback that passes its stored URL to the given handler.
 */
package app.paywall2

private class OpenUrlLambda(
    private val url: String,
    private val onUrl: (String) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onUrl(url)
    }
}
