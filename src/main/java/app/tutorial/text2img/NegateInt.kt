/*
 * Function object returning the negation of its argument; Int.MIN_VALUE overflows back to itself.
 */
package app.tutorial.text2img

internal object NegateInt : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
