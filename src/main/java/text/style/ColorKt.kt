/*
 * Android's color parser throws on unrecognized strings, and the runCatching wrapper turns that
 * into a null result.
 */
package text.style

import androidx.compose.ui.graphics.Color as ComposeColor
import android.graphics.Color
import base.functional.getOrNull
import base.functional.runCatching

fun String.parseColor(): ComposeColor? {
    return runCatching {
        ComposeColor(Color.parseColor(this))
    }.getOrNull()
}
