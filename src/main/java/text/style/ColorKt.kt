package text.style

import app.ui.z_2
import android.graphics.Color
import base.functional.getOrNull
import base.functional.runCatching
import measurement.internal.c0_2

fun String.parseColor(): z_2? {
    // Color.parseColor throws on input it cannot parse; that failure becomes null instead of an
    // exception.
    return runCatching {
        z_2(c0_2.i(Color.parseColor(this)))
    }.getOrNull()
}
