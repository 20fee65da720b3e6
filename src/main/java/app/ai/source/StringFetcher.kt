package app.ai.source

import app.error.ReminiError
import base.functional.Result

/**
 * Interface for fetching strings from a source
 */
internal interface StringFetcher {
    /**
     * Failures come back as a ReminiError result instead of being thrown.
     */
    suspend fun fetch(): Result<ReminiError, String>
}
