/*
 * Wraps a modifier so that invoking the object later draws GradientBackground with it.
 */
package app.paywall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class GradientBackgroundLambda(
    private val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {
        GradientBackground(this.modifier)
    }

}
