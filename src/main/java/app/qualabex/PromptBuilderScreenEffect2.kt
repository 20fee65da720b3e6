/*
 * Calls a() on the controller when one is given, then calls n() on the state.
 */
package app.qualabex

internal suspend fun promptBuilderScreenEffect(
    controller: androidx.compose.ui.platform.l2_2?,
    state: i0.n2_2
) {
    controller?.a()
    state.n()
}
