package identity

import app.device.id.CustomIdsProvider
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Issue

/**
 * Lookups are suspending and report failures as an Issue inside the Result.
 */
interface IdRepository {
    suspend fun getCustomIds(): List<Id.CustomId>
    suspend fun getCustomId(name: String): Result<Issue, Id.CustomId>
    fun addProvider(provider: CustomIdsProvider)
}
