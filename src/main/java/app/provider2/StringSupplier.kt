package app.provider2

/**
 * Supplies a string value, read on each call.
 */
interface StringSupplier {
    fun get(): String
}
