/*
 * Binds the Dispatchers interface to the shared Default and IO pools of kotlinx.coroutines.
 */
package dispatchers

import concurrency.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

/** The library's dispatchers. */
object DefaultDispatchers : Dispatchers {
    override val default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
    /**
     * Returns the same IO pool on every call.
     */
    override fun io(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}
