package identity

import app.concierge.IdError
import app.concierge.GetAllIdsContinuation
import app.device.id.CustomIdsProvider
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id

/**
 * Lookups are suspending and report failures as an IdError inside the Result.
 */
internal interface IdRepository {
    fun getAllIds(concierge: GetAllIdsContinuation): Any
    suspend fun getCustomId(url: String): Result<IdError, Id.CustomId>
    fun setCustomIdsProvider(callback: CustomIdsProvider)
}
