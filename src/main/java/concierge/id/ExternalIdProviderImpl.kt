package concierge.id

import app.device.id.AdvertisingIdProvider
import app.device.id.IdentityProvider
import app.device.id.TimestampProvider
import base.functional.Result
import base.functional.suspendEither
import com.dormevan.concierge.domain.entities.Id
import concierge.id.model.IdError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

internal class ExternalIdProviderImpl(
    private val advertisingIdSupplier: AdvertisingIdProvider,
) : IdentityProvider {

    private val currentTimeSupplier = TimestampProvider
    private val storage = Dispatchers

    /**
     * Loads the identity requested by [Id.Predefined.External] on the IO dispatcher.
     * @param type The type of the id that needs to be fetched.
     * @return The [Result] of this operation containing the error on failure
     * or the generated identity from the library on success.
     */
    override suspend fun loadIdentity(type: KClass<out Id>): Result<IdError, Id> {
        // Only the AAID is handled. Any other type throws IllegalStateException instead of
        // returning a Result.Error.
        return when (type) {
            // The lookup runs on the io dispatcher held in storage.
            Id.Predefined.External.AAID::class -> withContext(storage.IO) {
                computeAAID()
            }

            else -> error("Unknown external id: ${type.java.name}")
        }
    }

    /**
     * Tries to fetch the Android Advertising ID (AAID) from the device.
     *
     * @return The [Result] of this operation containing the error on failure
     * or the generated identity from the library on success.
     */
    private suspend fun computeAAID(): Result<IdError, Id> {
        val result = suspendEither {
            val advertisingInfo = advertisingIdSupplier()
            // With limit ad tracking enabled, a fixed constant is reported instead of the device's
            // id.
            val id = if (advertisingInfo.isLimitAdTrackingEnabled) {
                "00000000-0000-0000-0000-000000000000"
            } else {
                // A null id throws here rather than yielding an empty value.
                advertisingInfo.id!!
            }
            // The lifetime is 1000 * 60 * 60 * 12 = 43,200,000, which is 12 hours when the
            // timestamp is in milliseconds.
            Id.Predefined.External.AAID(
                value = id,
                validUntilTimestamp = currentTimeSupplier() + (1000 * 60 * 60 * 12)
            )
        }
        // The underlying error is wrapped as CRITICAL EXTERNAL_ID, and its throwable is kept.
        return when (result) {
            is Result.Error -> Result.Error(
                IdError(
                    severity = IdError.Severity.CRITICAL,
                    category = IdError.Category.EXTERNAL_ID,
                    recovery = 4,
                    message = "Unable to retrieve the AAID.",
                    throwable = result.error
                )
            )

            is Result.Success -> result
        }
    }
}
