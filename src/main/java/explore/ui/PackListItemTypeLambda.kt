package explore.ui

class PackListItemTypeLambda(
    private val packs: List<*>,
) : Function1<Int, Any?> {

    // The item is read, but no content type is given for it
    override fun invoke(index: Int): Any? {
        // An index outside packs still throws IndexOutOfBoundsException, even though the result is
        // null.
        packs[index]
        return null
    }
}
