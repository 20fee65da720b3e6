package app.tutorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c2.o_2
import app.util3.c_2
import ni.n_2

internal object ThemeAwareModifier {
    @Composable
    fun Modifier.applyThemePadding(): Modifier {
        // Reads a composition-local value, which is why this extension is @Composable.
        return c_2.u(this, o_2.r(n_2.a_5.current.c(), false, true, false, false))
    }
}
