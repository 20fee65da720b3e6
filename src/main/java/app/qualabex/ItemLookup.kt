package app.qualabex

/**
 * Reads the item at the given index and returns null.
 */
class ItemLookup(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read throws IndexOutOfBoundsException for an index outside 0 until items.size. The
        // result is always null.
        items[index]
        return null
    }
}
