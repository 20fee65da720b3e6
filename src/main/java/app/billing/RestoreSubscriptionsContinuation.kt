/*
 * Continuation that, each time it resumes, saves the incoming result, flags the call as a
 * resumption and asks outer for its connection state, passing itself as the completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.billing

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("RedundantNullableReturnType")
internal class RestoreSubscriptionsContinuation(
    private val outer: MonopolyImpl,
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {

    /**
     * Holds the last Result passed to invokeSuspend.
     */
    @JvmField
    var result: Any? = null
    var label: Int = 0
    var monopoly: MonopolyImpl? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption.
        label = label or Int.MIN_VALUE
        return suspend { outer.getConnectionState() }.startCoroutineUninterceptedOrReturn(this)
    }
}
