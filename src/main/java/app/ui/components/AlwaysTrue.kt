/*
 * Predicate that returns true for every argument, never rejecting any input.
 */
package app.ui.components

internal object AlwaysTrue : (Any) -> Boolean {
    override fun invoke(char: Any): Boolean {
        return true
    }
}
