/*
 * Passes text to onResult, cut to its first maxLength characters when longer.
 */
package app.ui.components

internal class TruncateString(private val maxLength: Int, private val onResult: (String) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) {
        onResult(if (text.length > maxLength) text.take(maxLength) else text)
    }
}
