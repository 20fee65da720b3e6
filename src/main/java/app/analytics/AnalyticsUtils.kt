/*
 * Implements AnalyticsTracker and k0_2, while its companion holds helpers that share no state and
 * need no particular call order. These include two parallel tables of reserved analytics names and
 * their short codes, and helpers for reflection and binary-class lookup and for building a Compose
 * modifier. Others create coroutine continuations, route coroutine exceptions and test type
 * flexibility.
 */
package app.analytics

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo
import en.hb_2
import fv.r
import fv.u_2
import hu.o_2
import hu.p_2
import java.lang.reflect.Method
import measurement.internal.k0_2
import measurement.internal.m0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kt.v0_2
import os.n_2
import ou.b_2
import ou.e_2
import rv.b0_2
import rv.k_2
import tracking.AnalyticsTracker
import u.z_2
import v.f1_2
import wt.d_2
import wv.f_2
import app.util4.c_2

/**
 * Of the overrides here, zza_3 returns a value and get has an empty body.
 */
class AnalyticsUtils : AnalyticsTracker, k0_2 {
    companion object {
        @JvmField
        val INSTANCE = AnalyticsUtils()

        /**
         * This is a second, separate instance, so it is never the same object as INSTANCE.
         */
        @JvmField
        val INSTANCE_HOLDER = AnalyticsUtils()


        // Short forms of the names in RESERVED_EVENT_NAMES, index for index
        @JvmField
        val RESERVED_PARAM_CODES = arrayOf(
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"
        )

        /**
         * Both arrays hold fifteen entries, and matching relies on their order staying aligned.
         * The codes "_sno" and "_sid" each appear twice (for the ga_ and plain session names), so
         * a code alone does not identify one name.
         */
        @JvmField
        val RESERVED_EVENT_NAMES = arrayOf(
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
        )

        // Method name followed by the parameter and return type descriptors
        @JvmStatic
        fun methodSignature(method: Method): String {
            val name = method.name
            val parameters = n_2.W0(method.parameterTypes, "(", ")", v0_2.I)
            return name + parameters + d_2.b(method.returnType)
        }

        /**
         * Passing NoInspectorInfo means the layout inspector shows no details for this modifier.
         * The per-composition modifier comes from z_2 built with state, which may be null.
         */
        @JvmStatic
        fun Modifier.composedWith(state: f1_2?): Modifier =
            composed(NoInspectorInfo, z_2(state, null))

        @JvmStatic
        fun o_2.findBinaryClass(classId: b_2): p_2? {
            // If a(classId) gives null, the safe call below makes the whole result null rather
            // than throwing.
            val result = a(classId)
            return result?.a
        }

        @JvmStatic
        fun <T> cancellableContinuation(delegate: Continuation<T>): k_2<T> {
            // Delegates of any other type get a fresh k_2 whose first argument is 1.
            if (delegate !is f_2<*>) {
                return k_2(1, delegate)
            }
            // Reuse the delegate's continuation only when its state can be reset
            val claimed = (delegate as f_2<T>).h()
            if (claimed != null && claimed.w()) {
                return claimed
            }
            // Reached when h() gives null or w() returns false, and the fresh k_2 then gets 2
            // instead of 1 as its first argument.
            return k_2(2, delegate)
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            try {
                // A handler in the context takes over completely, and the fallback b0_2.a is then
                // skipped.
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (handlerException: Throwable) {
                var error = exception
                // When the handler rethrows the very same Throwable, it is passed on unchanged,
                // because wrapping would make the exception suppress itself.
                if (exception !== handlerException) {
                    // For example, if the handler throws an NPE while handling an IOException,
                    // b0_2.a receives this RuntimeException caused by the NPE, with the
                    // IOException attached as suppressed.
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                    wrapped.addSuppressed(exception)
                    error = wrapped
                }
                b0_2.a(context, error)
                return
            }
            // Reached only when the context has no CoroutineExceptionHandler.
            b0_2.a(context, exception)
        }

        @JvmStatic
        fun fv.a0_2.isFlexible(): Boolean {
            val unwrapped = X0()
            // True when X0() is an r itself, or a u_2 whose b1() is an r; any other unwrapped type
            // gives false.
            return unwrapped is r || unwrapped is u_2 && unwrapped.b1() is r
        }

        // Only the names are evaluated; nothing is recorded
        @JvmStatic
        fun xt.b_2.recordPackageLookup(location: c_2?, scopeOwner: qt.b0_2, name: e_2) {
            scopeOwner.e().b()
            name.i()
        }

        // An IllegalStateException from resuming is only printed
        @JvmStatic
        fun resumeQuietly(value: Any?, continuation: Continuation<Any?>) {
            // Exceptions other than IllegalStateException are not caught and reach the caller.
            try {
                continuation.resume(value)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        // Nothing is recorded for class lookups
        @JvmStatic
        fun xt.b_2.recordClassLookup(location: c_2?, scopeOwner: qt.e_2, name: e_2) {
        }

        // UTF-8 continuation bytes are -128..-65 as signed bytes
        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean = b > -65
    }

    /**
     * The Int result is boxed, because the declared return type is Any.
     */
    override fun zza_3(): Any {
        val registeredFlags = m0_2.a
        return hb_2.I.zza().a().toInt()
    }

    override fun get() {

    }
}
