/*
 * Calls hide on the sheet, passes a 200 ms linear tween to fadeIn and then a 300 ms one to
 * fadeOut, and after both calls return it calls show on dialog if one is given.
 */
package app.home.screen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.platform.l2_2
import app.ui.components.VisibilityState
import w.d3_2

internal suspend fun HomeScreenDelayedShowEffect(
    sheet: VisibilityState,
    fadeIn: d3_2,
    fadeOut: d3_2,
    dialog: l2_2?,
) {
    sheet.hide()

    // The two animations run one after the other.
    fadeIn.d(tween(200, easing = LinearEasing))
    fadeOut.d(tween(300, easing = LinearEasing))

    dialog?.show()
}
