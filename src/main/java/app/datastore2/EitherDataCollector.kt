package app.datastore2

import base.functional.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for eitherData - emits a Result.Error wrapping the
 * caught Throwable into the downstream FlowCollector.
 */
internal class EitherDataCollector {

    /**
     * The failure is emitted downstream as a value instead of being rethrown.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<Throwable, Any?>>, throwable: Throwable) {
        collector.emit(Result.Error(throwable))
    }
}
