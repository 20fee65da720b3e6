/*
 * Declares the same operations for predefined internal IDs, except that a successful typed lookup
 * always carries a non-null value.
 */
package identity

import concierge.id.model.IdError
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

interface InternalIdProvider {
    suspend fun warmUp(): Result<IdError, Unit>

    suspend fun getInternalIds(): Set<Id.Predefined.Internal>

    suspend fun <T : Id.Predefined.Internal> getInternalIdOfType(
        type: KClass<T>): Result<IdError, T>

    suspend fun resetIds(): Result<IdError, Unit>

}
