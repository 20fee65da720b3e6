/*
 * Coroutine and channel helpers live in the companion, while the class itself implements five
 * interfaces through small adapters. raceAll passes a non-empty list to c_2 as an array,
 * collectUse drains a channel into a collector, and resumeWithResult turns a finished task state
 * into a Kotlin Result before resuming a continuation. The instance overrides hold no state: they
 * cast and delegate, and a and c do nothing.
 */
package app.flow

import androidx.compose.ui.platform.f0_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import cu.v_2
import en.da_2
import measurement.internal.k0_2
import kotlin.coroutines.Continuation
import mv.b_2
import ov.p_2
import ov.s_2
import rv.c_2
import rv.g2_2
import rv.h0_2
import rv.m0_2
import rv.x_2
import tv.i_2
import tv.n_2
import uv.b1_2
import uv.d_2
import vp.e_2
import app.component.cn0
import app.component.en0
import app.component.ii1
import app.component.y00
import wv.y_2

class FlowUtils : b_2.b_3, k0_2, e_2, y00, en0 {

  companion object {
    @JvmField
    val stateAttrsAll = intArrayOf(
      16842755, // android:name
      16842960, // android:id
      16842961  // android:tag
    )

    @JvmField
    val stateAttrsPair = intArrayOf(
      16842755, // android:name
      16842961  // android:tag
    )

    /**
     * Four separate instances of the same stateless class.
     */
    @JvmField
    val raceAllInstance = FlowUtils()

    @JvmField
    val disposerInstance = FlowUtils()

    @JvmField
    val exceptionHandlerInstance = FlowUtils()

    @JvmField
    val emitterInstance = FlowUtils()

    @JvmField
    val zeroDispatcher = ii1(0)

    @JvmStatic
    suspend fun raceAll(list: ArrayList<h0_2>): Any? {
      // An empty list returns an empty list at once, without calling c_2.
      return if (list.isEmpty()) {
        emptyList<Any?>()
      } else {
        c_2(list.toTypedArray()).a()
      }
    }

    // Emits every element received from the channel until it is closed,
    // rethrowing the close cause and cancelling the channel when consume is set.
    @JvmStatic
    suspend fun collectUse(collector: d_2, channel: n_2, consume: Boolean) {
      (collector as? b1_2)
        ?.let { throw NullPointerException() }
      // Records any throwable escaping the loop so the finally block passes it to f0_2.d; normal
      // completion leaves it null.
      var cause: Throwable? = null
      try {
        while (true) {
          val result = channel.j().a
          // An i_2.a_2 result signals a closed channel: its non-null a is rethrown as the close
          // cause, otherwise the loop ends.
          if (result is i_2.a_2) {
            result.a?.let { throw it }
            break
          }
          i_2.b(result)
          collector.c(result)
        }
      } catch (e: Throwable) {
        cause = e
        throw e
      } finally {
        if (consume) {
          f0_2.d(channel, cause)
        }
      }
    }

    // Resumes the delegate with the task's result; when undispatched, the
    // delegate's thread context is installed for the duration of the call.
    @JvmStatic
    fun resumeWithResult(
      args: m0_2,
      delegate: Continuation<Any?>,
      undispatched: Boolean
    ) {
      val state = args.g()
      val exception = args.c(state)
      val result: Result<Any?> = if (exception != null) {
        Result.failure(exception)
      } else {
        Result.success(args.e(state))
      }
      if (undispatched) {
        // Undispatched mode requires a wv.f_2 delegate; any other continuation throws
        // ClassCastException.
        val dispatched = delegate as wv.f_2
        val continuation = dispatched.L
        val context = continuation.context
        val oldValue = y_2.c(context, dispatched.N)
        var completion: g2_2? = null
        // When y_2.c returns y_2.a_5 no completion is looked up; the finally block restores
        // oldValue unless a completion exists and its A0 returns false.
        if (oldValue !== y_2.a_5) {
          completion = x_2.c(continuation, context, oldValue)
        }
        try {
          dispatched.L.resumeWith(result)
        } finally {
          if (completion == null || completion.A0()) {
            y_2.a(context, oldValue)
          }
        }
      } else {
        delegate.resumeWith(result)
      }
    }
  }

  override fun b(o: Any?): Iterable<*> {
    val supertypes = (o as qt.e_2).o().f()
    return p_2(s_2.M(os.x_2.A0(supertypes), v_2.I))
  }

  override fun e(o: Any?) { (o as cn0).D() }

  override fun zza_3(): Any? {
    return da_2.I.zza().n()
  }

  /**
   * Both callbacks, a here and c below, ignore their arguments.
   */
  override fun a(throwable: Throwable?, message: String?, value: Float) {}

  override fun c(message: String?, throwable: Throwable?) {}

  override fun d(container: vp.s_2): Any? {
    return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
  }
}
