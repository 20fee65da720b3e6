/*
 * Suspending contract for loading external predefined ids. Failures come back as a ConciergeError,
 * and fetchById and fetchAll return Unit on success.
 */
package app.data.ids

import concierge.id.model.IdError as ConciergeError
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

interface ExternalIdSource {
    suspend fun <T : Id.Predefined.External> fetchIds(kclass: KClass<T>): Result<ConciergeError, T>
    suspend fun fetchById(id: Id.Predefined.External): Result<ConciergeError, Unit>
    suspend fun fetchAll(): Result<ConciergeError, Unit>
}
