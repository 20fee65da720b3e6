package app.device.id

import com.dormevan.concierge.domain.entities.Id

/**
 * A component that provides the custom ids.
 */
public interface CustomIdsProvider {
    /**
     * Returns the custom ids.
     */
    public suspend fun fetchCustomIds(): Set<Id.CustomId>
}
