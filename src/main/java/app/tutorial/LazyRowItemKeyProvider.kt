package app.tutorial

// Content type lookup: every item shares the null content type.
class LazyRowItemKeyProvider(val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing throws IndexOutOfBoundsException for an index outside items.
        items[index]
        return null
    }
}
