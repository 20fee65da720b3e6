package dispatcher

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Gives the dispatcher that work off the main thread runs on.
 */
interface DispatcherProvider {
    fun background(): CoroutineDispatcher
}
