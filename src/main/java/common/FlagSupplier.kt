package common

/**
 * Hands out the current value of one configuration flag.
 */
interface FlagSupplier {
    fun supply(): Any
}
