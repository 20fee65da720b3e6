/*
 * Collects custom ids from every provider registered through addProvider. getCustomIds copies the
 * provider set under the lock, then asks each provider in turn on the default dispatcher and
 * merges their ids into one list. A provider that throws adds no ids. getCustomId searches that
 * list by name and turns a miss or a failure into a warning Issue.
 */
package app.externalid

import app.device.id.CustomIdsProvider
import base.functional.Result
import base.functional.getOrNull
import base.functional.suspendEither
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Issue
import identity.IdRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the registered [CustomIdsProvider]s and collects the custom ids they provide.
 */
internal class CustomIdManagerImpl() : IdRepository {

    private val lock = Any()

    private val providers = mutableSetOf<CustomIdsProvider>()

    override suspend fun getCustomIds(): List<Id.CustomId> = withContext(Dispatchers.Default) {
        var customIds: List<Id.CustomId>
        // The copy lets addProvider run while the fetch is in progress, without the loop seeing
        // the set change.
        val providers = synchronized(lock) {
            this@CustomIdManagerImpl.providers.toList()
        }

        customIds = providers.map { provider ->
            suspendEither {
                provider.fetchCustomIds()
            }
        }.flatMap { either ->
            either.getOrNull() ?: emptySet()
        }

        customIds.toList()
    }

    override suspend fun getCustomId(name: String): Result<Issue, Id.CustomId> {
        val result = suspendEither {
            // first throws when no id has this name, for example when there are no providers, so a
            // miss reaches the caller as Result.Error.
            getCustomIds().first {
                it.name == name
            }
        }
        return when (result) {
            is Result.Error -> Result.Error(
                Issue(level = Issue.Level.WARNING, type = Issue.Type.CUSTOM_ID, 3, message = result.error.message, cause = result.error)
            )
            is Result.Success -> result
        }
    }

    override fun addProvider(provider: CustomIdsProvider) {
        synchronized(lock) {
            providers.add(provider)
        }
    }
}
