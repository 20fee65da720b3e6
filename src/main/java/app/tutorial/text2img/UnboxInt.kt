/*
 * Converts a boxed Number to Int by truncation, e.g. 3.9 gives 3; null or a non-Number throws.
 */
package app.tutorial.text2img

internal object UnboxInt : (Any?) -> Int {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
