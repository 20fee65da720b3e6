package app.concierge

import base.functional.Result
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Starts every block at once and waits for all of them; the results come back in the order of the
 * blocks.
 */
suspend fun <E, V> runAllConcurrently(vararg blocks: suspend () -> Result<E, V>): List<Result<E, V>> =
    coroutineScope {
        blocks.map { block -> async { block() } }.awaitAll()
    }
