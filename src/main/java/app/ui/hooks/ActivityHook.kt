/*
 * Declares an internal hook that attaches to an activity, which may be null, and handles custom
 * navigation commands in a given coroutine scope.
 */
package app.ui.hooks

import android.app.Activity
import app.navigation4.CustomNavigationCommand
import kotlinx.coroutines.CoroutineScope

internal interface ActivityHook {
    fun attach(activity: Activity?)
    fun handleRequest(request: CustomNavigationCommand<*>, scope: CoroutineScope)
}
