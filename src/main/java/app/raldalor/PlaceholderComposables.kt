/*
 * Holds a destination content lambda that draws nothing for any back stack entry.
 */
package app.raldalor

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object PlaceholderComposables {
    val contentScreen: @Composable (NavBackStackEntry) -> Unit = {
    }
}
