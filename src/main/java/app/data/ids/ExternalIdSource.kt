package app.data.ids

import concierge.ConciergeError
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import continuations.FetchByIdContinuation
import kotlin.reflect.KClass

/**
 * Each fetch reports failure as a ConciergeError result instead of throwing.
 */
interface ExternalIdSource {
    suspend fun <T : Id.Predefined.External> fetchIds(kclass: KClass<T>): Result<ConciergeError, T>
    /**
     * Takes an explicit continuation instead of suspending, so its return type is untyped Any?.
     */
    fun fetchById(id: Id.Predefined.External, continuation: FetchByIdContinuation): Any?
    suspend fun fetchAll(): Result<ConciergeError, Unit>
}
