package common

import java.util.Collections
import java.util.function.Supplier

/**
 * Every flag holder registers itself here when it is created, so reading this list first makes
 * sure the holders exist before a flag is read.
 */
object FlagDefaults {
    @JvmStatic
    val registeredFlags: MutableList<Supplier<*>> = Collections.synchronizedList(ArrayList())
}
