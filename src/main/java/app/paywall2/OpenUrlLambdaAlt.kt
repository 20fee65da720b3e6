/*
 * Same as OpenUrlLambda: invoking it hands the stored URL to onUrl.
 */
package app.paywall2

private class OpenUrlLambdaAlt(
    private val url: String,
    private val onUrl: (String) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onUrl(url)
    }
}
