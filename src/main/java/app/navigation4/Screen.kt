/*
 * Base for screens that produce a T; each instance owns its own CompletableDeferred, which can be
 * completed with the result and awaited.
 */
package app.navigation4

import kotlinx.coroutines.CompletableDeferred

abstract class Screen<T> {
    val scope: CompletableDeferred<T> = CompletableDeferred()
}
