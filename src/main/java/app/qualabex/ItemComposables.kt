package app.qualabex

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Composable content for a lazy grid item.
 */
object ItemComposables {
    /**
     * This lambda is created once in the object, so every use gets the same instance.
     */
    val itemComposable: @Composable LazyGridItemScope.() -> Unit = {
        expiryNotice()
    }
}
