package app.actor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * An actor: [send] queues a message without waiting, and after [start] every queued message is
 * handed to [handler], one at a time, in the order sent.
 */
class ActorRef<T>(private val scope: CoroutineScope, private val handler: suspend (T) -> Unit) {
    private val mailbox = Channel<T>(Channel.UNLIMITED)
    private var job: Job? = null

    @Synchronized
    fun start() {
        if (job != null) return
        job = scope.launch { for (message in mailbox) handler(message) }
    }

    fun send(message: T) {
        mailbox.trySend(message)
    }
}
