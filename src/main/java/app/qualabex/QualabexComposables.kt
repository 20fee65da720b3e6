/*
 * Holds a shared composable lambda that renders nothing.
 */
package app.qualabex

import androidx.compose.runtime.Composable

object QualabexComposables {
    val emptyContent: @Composable () -> Unit = {}
}
