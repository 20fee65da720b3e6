package concurrency

import kotlinx.coroutines.CoroutineDispatcher

/** The coroutine dispatchers a class runs on, given as a parameter so tests can replace them. */
interface Dispatchers {
    val default: CoroutineDispatcher
    fun io(): CoroutineDispatcher
}
