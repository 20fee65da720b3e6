package dispatching

import dispatcher.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Background work runs on the IO dispatcher.
 */
object DefaultDispatcherProvider : DispatcherProvider {
    override fun background(): CoroutineDispatcher = Dispatchers.IO
}
