/*
 * Suspends the calling coroutine for 500 milliseconds, then returns.
 */
package app.home.screen

import kotlinx.coroutines.delay

internal suspend fun NavigateToResultDelay() = delay(500)
