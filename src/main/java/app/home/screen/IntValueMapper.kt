/*
 * Converts a Number to Int with toInt, so 2.7 becomes 2.
 */
package app.home.screen

internal object IntValueMapper : (Number) -> Int {
    override operator fun invoke(value: Number): Int = value.toInt()
}
