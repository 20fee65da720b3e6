package app.ui.modifier

import android.annotation.SuppressLint
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.c1_2
import app.util3.SetupHelpers
import ni.n_2

@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.withTopInsetPadding(): Modifier {
    // composed runs the factory per call site, so the CompositionLocal reads resolve where
    // applied.
    return composed(inspectorInfo = NoInspectorInfo, factory = {
        val density = c1_2.e_4.current
        val windowInsetsTopHeight = density.m(n_2.a_5.current.b().a())
        val contentDrawInsetHeight = density.m(n_2.a_5.current.a().a())
        val finalTopHeight = (windowInsetsTopHeight - contentDrawInsetHeight).coerceAtLeast(0f)
        this then SetupHelpers.paddingEachOrZero(
            Modifier,
            bottom = finalTopHeight
        )
    })
}
