/*
 * Negation comes after truncation, so -3.9 becomes -3 and then 3.
 */
package app.home.screen

internal object NegatedIntSelector : (Number) -> Int {
    override fun invoke(number: Number): Int = -number.toInt()
}
