/*
 * Declares suspend operations to look up, store and clear predefined external ids by concrete
 * type, with failures carried as ExternalIdError results.
 */
package app.identity

import concierge.id.model.IdError as ExternalIdError
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

interface ExternalIdRepository {

    suspend fun <T : Id.Predefined.External> resolveExternalIds(type: KClass<T>): Result<ExternalIdError, T?>

    suspend fun saveExternalId(externalId: Id.Predefined.External): Result<ExternalIdError, Unit>

    suspend fun clearExternalIds(type: KClass<*>): Result<ExternalIdError, Unit>
}
