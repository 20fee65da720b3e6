package app.externalid

import com.dormevan.concierge.domain.entities.Id
import app.concierge.externalIdTypes
import app.device.id.IdentityProvider
import concierge.id.model.IdError as ConciergeError
import base.functional.Result
import base.functional.firstErrorOrUnit
import base.functional.getOrNull
import identity.ExternalIdProvider
import identity.currentTimeMillis
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import concierge.id.ExternalIdProviderImpl
import kotlinx.coroutines.Dispatchers
import app.identity.ExternalIdRepository as ExternalIdStorage
import tasks.RepeatableTask

/**
 * The authority on the current external id.
 * Takes care of loading identities, external, from the IdentityProvider, and saves it in local storage
 *
 * The purpose of this class over [ExternalIdStorage] is to add a concurrency layer.
 */
internal class ExternalIdManagerImpl(
    identityProvider: ExternalIdProviderImpl,
    externalIdSource: ExternalIdStorage,
) : ExternalIdProvider {

    private val remote: IdentityProvider = identityProvider
    private val local: ExternalIdStorage = externalIdSource
    private val clock: () -> Long = currentTimeMillis

    // never cancelled
    // nosemgrep
    private val scope = CoroutineScope(Dispatchers.IO)
    private val mutexes: Map<KClass<out Id.Predefined.External>, Mutex> =
        externalIdTypes.associateWith { Mutex() }

    private val warmupRepeatableTask: RepeatableTask<Result<ConciergeError, Unit>> =
        RepeatableTask {
            // Fetch and store every external id type
            coroutineScope {
                val idsIO: List<Deferred<Result<ConciergeError, Unit>>> =
                    externalIdTypes.map {
                        async {
                            refreshIdIfNeeded(it)
                        }
                    }
                // Failures come back as Result values rather than exceptions, so every type is
                // refreshed before the first error is reported.
                idsIO.awaitAll().firstErrorOrUnit()
            }
        }

    override suspend fun warmUp(): Result<ConciergeError, Unit> {
        return warmupRepeatableTask.execute()
    }

    override suspend fun getExternalIds(): Set<Id.Predefined.External> {
        val ids = mutableSetOf<Id.Predefined.External>()
        coroutineScope {
            val idsIO: List<Deferred<Result<ConciergeError, Id.Predefined.External?>>> =
                externalIdTypes.map {
                    async { getExternalIdOfType(it) }
                }
            // Failed lookups and null ids are silently left out, so the set may hold fewer entries
            // than there are id types.
            idsIO.awaitAll().forEach { result ->
                when (result) {
                    is Result.Success -> result.value
                    is Result.Error -> null
                }?.let { id -> ids.add(id) }
            }
        }
        return ids
    }

    override suspend fun resetIds(): Result<ConciergeError, Unit> {
        return externalIdTypes.map { local.clearExternalIds(it) }.firstErrorOrUnit()
    }

    override suspend fun <T : Id.Predefined.External> getExternalIdOfType(
        type: KClass<T>
    ): Result<ConciergeError, T?> {
        // we update the external id, without waiting for the return,
        // and returning the current id retrieved from storage
        scope.launch {
            refreshIdIfNeeded(type)
        }
        return local.resolveExternalIds(type)
    }

    /**
     * Local helper.
     * Handles the logic of:
     * load the id from the local storage;
     * getting the new one from remote (if expired or not present in local storage);
     * saving that id to local storage.
     *
     * To handle concurrency, it uses a separate mutex for each type of id.
     */
    private suspend fun refreshIdIfNeeded(
        idType: KClass<out Id.Predefined.External>
    ): Result<ConciergeError, Unit> {
        // One mutex per id type, so concurrent callers for the same type load from remote only
        // once; a waiting caller then finds the fresh stored id and returns early. getValue throws
        // for a type missing from externalIdTypes. The early returns inside withLock still
        // release the lock.
        mutexes.getValue(idType).withLock {
            val currentLocalValue = local.resolveExternalIds(idType)
            val currentId = currentLocalValue.getOrNull()

            // A missing id or a failed read triggers a remote load. The expiration check is
            // inclusive: an id whose timestamp equals the clock still counts as valid.
            if (currentId != null && clock() <= currentId.expirationTimestamp) {
                // the stored id is still valid
                return Result.Success(Unit)
            }

            // load the id from remote
            val newId: Id.Predefined.External = when (val result = remote.loadIdentity(idType)) {
                is Result.Error -> return result
                is Result.Success -> result.value as Id.Predefined.External
            }

            // save the new id
            when (val storageResult = local.saveExternalId(newId)) {
                is Result.Error -> return storageResult
                is Result.Success -> Unit
            }

            // read the id again, valid or not, but necessarily now from local storage, and making
            // sure the write was successful
            val idFromStorage = when (val result = local.resolveExternalIds(idType)) {
                is Result.Error -> return result
                is Result.Success -> result.value
            }

            // Any mismatch between the stored and loaded id is reported as EXTERNAL_ID_ERROR, even
            // though both calls succeeded.
            return if (idFromStorage == newId) {
                Result.Success(Unit)
            } else {
                EXTERNAL_ID_ERROR
            }
        }
    }

    private companion object {

        val EXTERNAL_ID_ERROR = Result.Error(
            ConciergeError(
                severity = ConciergeError.Severity.CRITICAL,
                category = ConciergeError.Category.EXTERNAL_ID,
                recovery = 5,
                message = "Unable to read id from the storage just after having wrote it.",
                throwable = IllegalStateException("Unable to read id from the storage just after having wrote it.")
            )
        )
    }
}
