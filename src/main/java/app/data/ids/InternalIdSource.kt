/*
 * Suspending contract for loading internal predefined ids. Its fetchIds returns the subtype that
 * the KClass names, and the others return Unit or a ConciergeError.
 */
package app.data.ids

import concierge.id.model.IdError as ConciergeError
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

interface InternalIdSource {

    suspend fun <T : Id.Predefined.Internal> fetchIds(
        kclass: KClass<T>
    ): Result<ConciergeError, T>

    suspend fun fetchById(
        id: Id.Predefined.Internal
    ): Result<ConciergeError, Unit>

    suspend fun fetchAll(): Result<ConciergeError, Unit>
}
