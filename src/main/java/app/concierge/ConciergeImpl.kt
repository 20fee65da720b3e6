/*
 * Acts as the AccountRepository by delegating to three id sources: an internal provider, an
 * external provider and a repository of custom ids. fetchUser and refreshUser pass the two
 * providers' warmUp or resetIds calls to runAllConcurrently. They then reduce the results with
 * firstErrorOrUnit, so the caller gets a single error or Unit. Lookups by type go straight to the
 * matching provider, and getAllIds merges all three sources.
 */
package app.concierge

import app.domain.account.AccountRepository
import app.device.id.CustomIdsProvider
import base.functional.Result
import base.functional.firstErrorOrUnit
import com.dormevan.concierge.domain.entities.Id
import concierge.id.model.IdError as ConciergeError
import identity.ExternalIdProvider
import identity.IdRepository
import identity.InternalIdProvider
import kotlin.reflect.KClass

class ConciergeImpl(
    private val internalIds: InternalIdProvider,
    private val externalIds: ExternalIdProvider,
    private val customIds: IdRepository
) : AccountRepository {
    override suspend fun fetchUser(): Result<ConciergeError, Unit> {
        return runAllConcurrently(internalIds::warmUp, externalIds::warmUp).firstErrorOrUnit()
    }

    override suspend fun getAllIds(): Set<Id> {
        val i = internalIds.getInternalIds()
        val e = externalIds.getExternalIds()
        val k = i + e
        val c = customIds.getCustomIds()
        // Set union, so an id from several sources appears once by its equality, and custom ids
        // come last.
        return k + c
    }

    override suspend fun <T : Id.Predefined.Internal> fetchPredefinedInternal(
        type: KClass<T>
    ): Result<ConciergeError, T> {
        // Internal lookup gives an id on success; the external lookup below can succeed with null.
        return internalIds.getInternalIdOfType(type)
    }

    override suspend fun <T : Id.Predefined.External> fetchPredefinedExternal(
        type: KClass<T>
    ): Result<ConciergeError, T?> {
        return externalIds.getExternalIdOfType(type)
    }

    override fun setAppState(provider: CustomIdsProvider) {
        customIds.addProvider(provider)
    }

    override suspend fun refreshUser(): Result<ConciergeError, Unit> {
        return runAllConcurrently(
            internalIds::resetIds,
            externalIds::resetIds
        ).firstErrorOrUnit()
    }

    override suspend fun clearSession() = customIds.getCustomId(name = "adid")
}
