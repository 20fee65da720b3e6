/*
 * Converts the same way as IntValueMapper does, with toInt, so -2.7 becomes -2.
 */
package app.home.screen

internal object IntValueSelector : (Number) -> Int {
    override fun invoke(number: Number): Int = number.toInt()
}
