/*
 * Declares suspending access to predefined external IDs: warm-up, listing, typed lookup and reset,
 * with failures reported as IdError; a typed lookup may also succeed with null.
 */
package identity

import concierge.id.model.IdError
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

interface ExternalIdProvider {
    suspend fun warmUp(): Result<IdError, Unit>

    suspend fun getExternalIds(): Set<Id.Predefined.External>

    suspend fun resetIds(): Result<IdError, Unit>

    suspend fun <T : Id.Predefined.External> getExternalIdOfType(
        type: KClass<T>): Result<IdError, T?>

}
