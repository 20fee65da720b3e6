/*
 * Serves as the resumable continuation for NavigationManagerImpl.popBackStackOrClose. On resume,
 * invokeSuspend stores the incoming result and calls that method again. It passes false and null
 * for the other arguments and itself as the continuation.
 */
package app.navigation3

import androidx.navigation.NavController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PopBackStackOrCloseContinuation(
    private val owner: NavigationManagerImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var isClosing: Boolean = false
    var result: Any? = null
    var navController: NavController? = null
    var onBackStackEmpty: (() -> Unit)? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        return owner.popBackStackOrClose(
            false,
            null,
            null,
            this
        )
    }
}
