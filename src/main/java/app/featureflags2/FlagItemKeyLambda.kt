/*
 * Takes a list index, reads that item (out-of-range indexes throw) and returns null.
 */
package app.featureflags2

class FlagItemKeyLambda(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
