/*
 * Builds a composed modifier from Accompanist's LocalWindowInsets, converting the IME and
 * navigation-bar bottom insets to dp through the current density. It subtracts the second from the
 * first and passes the result as the last padding value to SetupHelpers.paddingEach.
 */
package app.ui.modifier

import android.annotation.SuppressLint
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.NoInspectorInfo
import app.util3.SetupHelpers
import com.google.accompanist.insets.LocalWindowInsets

@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.withTopInsetPadding(): Modifier {
    return composed(inspectorInfo = NoInspectorInfo, factory = {
        val density = LocalDensity.current
        val windowInsetsTopHeight = with(density) { LocalWindowInsets.current.ime.bottom.toDp().value }
        val contentDrawInsetHeight = with(density) { LocalWindowInsets.current.navigationBars.bottom.toDp().value }
        val finalTopHeight = (windowInsetsTopHeight - contentDrawInsetHeight).coerceAtLeast(0f)
        this then SetupHelpers.paddingEach(
            Modifier,
            0f, 0f, 0f, finalTopHeight
        )
    })
}
