package app.shared

import app.core.Registry
import java.util.function.Supplier

/** The feature flags as a supplier of their current values, read from app.core.Registry on each get(). */
object FeatureFlags {
    class Flags(private val values: Map<String, Any>) {
        fun value(): Map<String, Any> = values
    }

    @JvmField
    val SUPPLIER: Supplier<Flags> = Supplier { Flags(HashMap(Registry.ENTRIES)) }
}

/** The shared object that ContentTypeSupport's counted constructor touches before use. */
object SharedHolder {
    @JvmField
    val VALUE = Any()
}
