package legal

import base.functional.Result

/**
 * Failures carry no detail (Result<Unit, Unit>), so callers can only map them to a generic error.
 */
interface LegalDataSource {

    // Checks if the terms of service version has been accepted.
    suspend fun hasAcceptedTosVersion(version: String): Boolean

    // Remove all the accepted versions of the terms of service.
    suspend fun clearToSHistory(): Result<Unit, Unit>

    // Marks a version of the terms of service as dismissed.
    suspend fun markTermsDismissed(version: String): Result<Unit, Unit>

}
