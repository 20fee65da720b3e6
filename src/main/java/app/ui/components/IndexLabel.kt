/*
 * Turns a zero-based index into a one-based list label, e.g. 0 to "1. ".
 */
package app.ui.components

internal object IndexLabel : Function1<Int, String> {
    override fun invoke(index: Int) = "${index.inc()}. "
}
