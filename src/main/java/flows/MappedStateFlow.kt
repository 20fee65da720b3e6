/*
 * Presents a mapped view of another StateFlow and stores no value of its own, so both reads and
 * collection recompute from the source.
 */
package flows

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** A StateFlow whose value is [mapper] applied to the current value of [source]. */
class MappedStateFlow<T, R>(
    private val source: StateFlow<T>,
    private val mapper: (T) -> R,
) : StateFlow<R> {

    override val value: R
        get() = mapper(source.value)

    override val replayCache: List<R>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        // Different source values can map to equal results; distinctUntilChanged drops such
        // repeats, as a StateFlow must.
        source.map(mapper).distinctUntilChanged().collect(collector)
        error("StateFlow collection never ends")
    }
}
