package app.core

import java.util.concurrent.ConcurrentHashMap

/** A lock that is taken and given back around shared work. */
interface Lockable {
    fun lock()
    fun unlock()
}

/** The feature flags registered by name with their values; app.shared.FeatureFlags reads them. */
object Registry {
    @JvmField
    val ENTRIES: MutableMap<String, Any> = ConcurrentHashMap()
}
