/*
 * Defines a static composition local holding a nullable u0_2, defaulting to null, and a composable
 * that reads it. When nothing was provided, the composable falls back to calling b_2.K with
 * LocalView.current.
 */
package app.compose.owner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.u0_2
import app.util3.b_2

val LocalLifecycleOwner = staticCompositionLocalOf<u0_2?> { null }

@Composable
fun currentLifecycleOwner(): u0_2? =
    LocalLifecycleOwner.current ?: b_2.K(LocalView.current)
