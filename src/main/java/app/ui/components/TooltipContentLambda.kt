/*
 * Holds a fixed set of button arguments as a two-parameter composable lambda. Invoking it with a
 * Composer passes the stored values to IconButton.
 */
package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Recomposes ControlLayouts.IconButton with the captured arguments.
class TooltipContentLambda(
    val index: Int,
    val changed: Int,
    val flags: Int,
    val color: Color,
    val modifier: Modifier,
    val onClick: Function0<Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, flag: Int) {
        // The arguments are passed in the order modifier, index, color, onClick, not in the order
        // of the constructor.
        composer.compose { IconButton(
              modifier,
              index,
              color,
              onClick
        ) }
    }
}
