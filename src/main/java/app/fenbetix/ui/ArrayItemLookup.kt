package app.fenbetix.ui

/**
 * Content type lookup for the array items; reads the item and always returns null.
 */
internal class ArrayItemLookup(
    private val items: Array<out Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items throws here before null is returned.
        val item = items[index]
        return null
    }
}
