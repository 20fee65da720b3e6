/*
 * Produces internal identities on the IO dispatcher, choosing what to build from the requested Id
 * class. Android ID lookups go through fetchAndroidId, which turns both a thrown exception and a
 * null value into a CRITICAL INTERNAL_ID error. The backup persistent id reuses that lookup and
 * appends the namespace, falling back to uuidSupplier when the lookup fails. The non-backup
 * persistent id always comes from uuidSupplier. Every successful id is marked JUST_GENERATED, and
 * each failure carries recovery 4.
 */
package concierge.id

import app.device.id.AndroidIdProvider
import app.device.id.SessionIdProvider
import app.device.id.UuidProvider
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import concierge.id.model.IdError
import concierge.id.model.IdSource
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The namespace is appended to the Android ID to form the backup persistent id, so instances with
 * different namespaces give different ids on the same device.
 */
internal class InternalIdProviderImpl(
    private val namespace: String,
    private val androidIdSupplier: AndroidIdProvider,
) : SessionIdProvider {

    private val uuidSupplier: UuidProvider = UuidProvider

    /**
     * Loads the identity requested by [Id.Predefined.Internal] in a suspending way
     * because it's a public function that needs to use [withContext] internally
     * to ensure that this function is always executed on the IO thread.
     * @param type The type of the id that needs to be fetched.
     * @return The [Result] of this operation containing the error on failure
     * or the generated identity from the library on success.
     */
    override suspend fun loadSessionId(type: KClass<out Id>): Result<IdError, Id> {
        // The whole branch, including the blocking supplier call inside fetchAndroidId, runs on
        // Dispatchers.IO, and withContext resumes the caller on its own context afterwards.
        return withContext(Dispatchers.IO) {
            // Matching is by exact class equality, so a class not listed here, subclasses
            // included, falls to the else branch, which throws IllegalStateException instead of
            // returning a Result.Error.
            when (type) {
                Id.Predefined.Internal.AndroidId::class -> fetchAndroidId()
                // For example, Android ID "a1b2" with namespace "shop" gives "a1b2_shop", so the
                // same Android ID and namespace yield the same value on every call.
                Id.Predefined.Internal.BackupPersistentId::class -> {
                    val androidId = this@InternalIdProviderImpl.fetchAndroidId()
                    if (androidId is Result.Success) {
                        Result.Success(
                            Id.Predefined.Internal.BackupPersistentId(
                                value = "${androidId.value.value}_$namespace",
                                source = IdSource.JUST_GENERATED
                            )
                        )
                    } else {
                        // This is reached when the Android ID lookup threw or returned null. That
                        // earlier error is dropped, and only a failure of uuidSupplier is
                        // reported.
                        try {
                            Result.Success(
                                Id.Predefined.Internal.BackupPersistentId(
                                    uuidSupplier(),
                                    IdSource.JUST_GENERATED
                                )
                            )
                        } catch (throwable: Throwable) {
                            Result.Error(
                                IdError(
                                    severity = IdError.Severity.CRITICAL,
                                    category = IdError.Category.INTERNAL_ID,
                                    recovery = 4,
                                    message = "Unable to retrieve the random id for the backup persistent id.",
                                    throwable = throwable
                                )
                            )
                        }
                    }
                }

                // Unlike the backup id, this never consults the Android ID and takes its value
                // from uuidSupplier alone.
                Id.Predefined.Internal.NonBackupPersistentId::class -> {
                    try {
                        Result.Success(
                            Id.Predefined.Internal.NonBackupPersistentId(
                                uuidSupplier(),
                                IdSource.JUST_GENERATED
                            )
                        )
                    } catch (throwable: Throwable) {
                        Result.Error(
                            IdError(
                                severity = IdError.Severity.CRITICAL,
                                category = IdError.Category.INTERNAL_ID,
                                recovery = 4,
                                message = "Unable to retrieve the random id for the non backup persistent id.",
                                throwable = throwable
                            )
                        )
                    }
                }

                else -> error("Unknown internal id: ${type.java.name}")
            }
        }
    }

    /**
     * Tries to fetch the Android ID from the device.
     * @return A [Result] containing the error occurred or the Android ID that has
     * been fetched successfully.
     */
    private fun fetchAndroidId(): Result<IdError, Id.Predefined.Internal.AndroidId> {
        // Returning from inside the catch exits fetchAndroidId early, so id below is only assigned
        // when the supplier did not throw.
        val id = try {
            androidIdSupplier()
        } catch (throwable: Throwable) {
            return Result.Error(
                IdError(
                    severity = IdError.Severity.CRITICAL,
                    category = IdError.Category.INTERNAL_ID,
                    recovery = 4,
                    message = "Unable to retrieve the android id.",
                    throwable = throwable
                )
            )
        }
        return when (id) {
            // A null Android ID has no exception to attach, so a new Throwable with the same
            // message is created and the error always has a cause.
            null -> Result.Error(
                IdError(
                    severity = IdError.Severity.CRITICAL,
                    category = IdError.Category.INTERNAL_ID,
                    recovery = 4,
                    message = "Unable to retrieve the android id.",
                    throwable = Throwable("Unable to retrieve the android id.")
                )
            )

            else -> Result.Success(Id.Predefined.Internal.AndroidId(id))
        }
    }

}
