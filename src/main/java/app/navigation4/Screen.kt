package app.navigation4

import androidx.compose.ui.platform.f0_2
import scopes.ScreenScope

abstract class Screen<T> {
    /**
     * Evaluated once per screen instance, when it is constructed.
     */
    val scope: ScreenScope = f0_2.a()
}
