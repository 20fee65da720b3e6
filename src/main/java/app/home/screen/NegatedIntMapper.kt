/*
 * Truncates a Number to Int and then negates it, so 2.7 gives -2.
 */
package app.home.screen

internal object NegatedIntMapper : (Number) -> Int {
    override operator fun invoke(value: Number): Int = -value.toInt()
}
