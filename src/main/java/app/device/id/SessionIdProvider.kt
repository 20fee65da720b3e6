package app.device.id

import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import concierge.id.model.IdError
import kotlin.reflect.KClass

public interface SessionIdProvider {
    /**
     * Loads, or generates, the id of the given type; a failure comes back as an IdError.
     */
    public suspend fun loadSessionId(type: KClass<out Id>): Result<IdError, Id>
}
