package app.altemex

import app.error.ReminiError
import base.functional.Result
import java.time.LocalDateTime

/**
 * Contract for a sketch-to-image session. Suspend calls report failure as a ReminiError in Result;
 * submitSketch tells whether newer terms of service must be accepted.
 */
interface Sketch2ImageService {
    val privacyVersions: LegalVersions
    val termsVersions: LegalVersions
    suspend fun hasConsent(): Boolean
    suspend fun cancelSketch(): Result<ReminiError, Unit>
    suspend fun submitSketch(): Boolean
    suspend fun fetchSketchResults(): Result<ReminiError, Unit>
    suspend fun refreshSketch(): Result<ReminiError, Unit>
    suspend fun fetchSketchStatus(): Result<ReminiError, Unit>
    val sketchId: String
    val sketchUrl: String
    val expiryTime: LocalDateTime
}
