package userinfo

import app.errors.PicoError
import base.functional.Result
import base.functional.mapError
import base.functional.suspendEither

/**
 * Supplies extra user fields that Pico merges into the additional info of every event.
 */
interface AdditionalInfoProvider {
    suspend fun provide(): Map<String, Any>
}

/**
 * Any failure of provide becomes a CRITICAL (3) PicoError that keeps its message and cause.
 */
internal suspend fun AdditionalInfoProvider.provideEither(): Result<PicoError, Map<String, Any>> =
    suspendEither { provide() }.mapError { PicoError(3, 8, 1, it.message, it) }
