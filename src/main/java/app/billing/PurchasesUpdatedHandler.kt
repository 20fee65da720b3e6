/*
 * Runs MonopolyImpl.handlePurchase for one purchase as a suspend function of a CoroutineScope,
 * written as an explicit state machine. invoke builds a fresh instance through create and starts
 * it. If handlePurchase suspends, this object is resumed with its result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.billing

import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class PurchasesUpdatedHandler(
    private val monopoly: MonopolyImpl,
    private val purchase: Purchase,
    completion: Continuation<Any?>?
) :
    SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 before handlePurchase starts, 1 while this object waits for its result.
     */
    private var label = 0

    override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> =
        PurchasesUpdatedHandler(monopoly, purchase, completion as Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as PurchasesUpdatedHandler).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // label is set first so that a later resume lands in state 1. If handlePurchase
                // finishes at once, control falls through to return Unit.
                if (suspend { monopoly.handlePurchase(purchase) }.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended) return coroutine_suspended
            }
            1 -> {
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }


        return Unit
    }
}
