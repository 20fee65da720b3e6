/*
 * Declares suspend operations to save and load persisted ids by type; loads report failure as
 * AppError, and a loaded value may be null.
 */
package app.persistence.ids

import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import app.error.ReminiError as AppError
import kotlin.reflect.KClass

interface PersistentIdsRepository {

    suspend fun saveIds(idsType: KClass<*>): Any

    suspend fun <T : Id.Predefined.Internal> loadIds(idsType: KClass<T>): Result<AppError, T?>

    suspend fun loadInternalId(internalIdKey: Id.Predefined.Internal): Result<AppError, Unit>
}
