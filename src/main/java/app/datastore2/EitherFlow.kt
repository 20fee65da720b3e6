/*
 * Wraps each value from the delegate flow in a Result.Success as it arrives. Each collect call
 * collects the delegate again.
 */
package app.datastore2

import base.functional.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a Flow&lt;Object&gt; to Flow&lt;Result&lt;Throwable, Object&gt;&gt;.
 */
internal class EitherFlow(private val delegate: Flow<Any?>) : Flow<Result<Throwable, Any?>> {

    override suspend fun collect(collector: FlowCollector<Result<Throwable, Any?>>) {
        // Exceptions thrown by the delegate are not caught here and still reach the caller of
        // collect.
        delegate.collect(EitherFlowCollector(collector))
    }

    private class EitherFlowCollector(
        private val downstream: FlowCollector<Result<Throwable, Any?>>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            downstream.emit(Result.Success(value))
        }
    }
}
