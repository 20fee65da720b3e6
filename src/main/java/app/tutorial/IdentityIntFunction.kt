package app.tutorial

/** Takes a value x and returns x */
class IdentityIntFunction : Function1<Int, Int> {
    /**
     * Takes a parameter [value] and returns it.
     */
    override fun invoke(value: Int): Int {
        // Example: an offset of 800 stays 800, one full height down.
        return value
    }
}
