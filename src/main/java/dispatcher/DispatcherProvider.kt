package dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Gives the dispatcher that work off the main thread runs on.
 */
interface DispatcherProvider {
    fun background(): CoroutineDispatcher

    /** The dispatcher of the main thread, where navigation runs. */
    fun main(): CoroutineDispatcher = Dispatchers.Main
}
