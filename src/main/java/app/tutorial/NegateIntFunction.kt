package app.tutorial

/** Takes a value **x** and negates it (**-x**) */
class NegateIntFunction : Function1<Int, Int> {
    /**
     * Takes a [value] and returns -[value].
     */
    override fun invoke(value: Int): Int {
        // Example: an offset of 800 gives -800, one full height up.
        return -value
    }
}
