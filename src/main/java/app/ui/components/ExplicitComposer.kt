package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable content on a composer that is held explicitly, as the compiled lambda classes
 * of this package hold theirs. A @Composable lambda is compiled to a (Composer, Int) -> Unit.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.compose(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(this, 1)
