package config

/**
 * Supplies the value used when a caller passes no value of its own.
 */
interface DefaultsProvider {
    fun defaultValue(): Int
}
