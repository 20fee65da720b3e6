/*
 * Starts a warmup of internal ids for each persistent id type in its own coroutine, waits for all
 * of them and reduces the results with firstErrorOrUnit.
 */
package app.externalid

import app.concierge.internalIdTypes
import app.concierge.isPersistent
import base.functional.firstErrorOrUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class WarmupTask(
    private val manager: InternalIdSourceImpl,
) {
    /**
     * coroutineScope returns only after every async child finishes, and a thrown exception cancels
     * the rest.
     */
    suspend fun warmupRepeatableTask() = coroutineScope {
        internalIdTypes
            .filter { it.isPersistent() }
            .map { idType ->
                async {
                    manager.warmupInternalId(idType)
                }
            }
            .awaitAll()
            .firstErrorOrUnit()
    }
}
