package app.api

import base.functional.Result

/**
 * Sends a batch of network events. Primary: the server refused the batch, sending it again would
 * not help. Secondary: the batch could not be delivered (network), it can be sent again later.
 */
interface Loader {
    suspend fun load(events: List<*>): Result<LoaderError, Unit>

    sealed class LoaderError {
        object Primary : LoaderError()
        object Secondary : LoaderError()
    }
}
