/*
 * Closed set of four stateless screen states, suitable for exhaustive when-checks.
 */
package app.analytics4

sealed class ScreenState {
    object Loading : ScreenState()

    object Empty : ScreenState()

    object Failed : ScreenState()

    object Ready : ScreenState()
}
