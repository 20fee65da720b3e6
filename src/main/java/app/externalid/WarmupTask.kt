package app.externalid

import app.concierge.IdTypes
import base.functional.firstErrorOrUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Warms up the internal ids of every persistent id type.
 */
class WarmupTask(
    private val manager: InternalIdSourceImpl,
) {
    /**
     * Warmups run concurrently, and all of them are awaited before being reduced to one outcome.
     */
    suspend fun warmupRepeatableTask() = coroutineScope {
        IdTypes
            .internalIdTypes()
            .filter(IdTypes::isPersistent)
            .map { idType ->
                async {
                    manager.warmupInternalId(idType)
                }
            }
            .awaitAll()
            .firstErrorOrUnit()
    }
}
