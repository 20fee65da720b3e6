/*
 * Suspend operations that refresh segments and fetch a boolean status or a PicoError.
 */
package segments.api

import app.errors.PicoError
import base.functional.Result

interface SegmentRepository {
    suspend fun refreshSegments()

    suspend fun fetchSegmentStatus(): Result<PicoError, Boolean>
}
