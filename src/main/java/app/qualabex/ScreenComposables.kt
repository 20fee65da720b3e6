/*
 * Composable lambda that emits nothing, usable wherever empty content is required.
 */
package app.qualabex

import androidx.compose.runtime.Composable

/**
 * Empty composable content.
 */
object ScreenComposables {
    val screenComposable: @Composable () -> Unit = {}
}
