package flags

import common.FlagDefaults
import java.util.function.Supplier

/**
 * Holds the flag values loaded last. Reading before any values were set throws, since no flag
 * value is made up here.
 */
class FlagsSupplier : Supplier<FlagsSupplier.Flags> {
    interface Flags {
        fun configuredLimit(): Long
    }

    @Volatile
    private var current: Flags? = null

    init {
        FlagDefaults.registeredFlags.add(this)
    }

    fun set(flags: Flags) {
        current = flags
    }

    override fun get(): Flags = checkNotNull(current) { "Flags are not loaded yet" }

    companion object {
        @JvmField
        val INSTANCE = FlagsSupplier()
    }
}
