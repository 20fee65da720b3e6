package app.actor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Creates actors that handle their messages one at a time, in the order sent, on [scope].
 */
class ActorFactory(private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
    fun <T> create(handler: suspend (T) -> Unit): ActorRef<T> = ActorRef(scope, handler)
}
