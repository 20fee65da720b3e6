/*
 * Zero-argument function object that calls handler with the value fixed at construction.
 */
package app.tutorial.text2img

internal class SelectString(
    private val handler: (String) -> Unit,
    private val value: String,
) : () -> Unit {
    override fun invoke() = handler(value)
}
