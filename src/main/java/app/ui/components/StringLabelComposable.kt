/*
 * Composable lambda that calls StringLabel with the captured colours and text, and the captured
 * change flags with their lowest bit set.
 */
package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

public class StringLabelComposable(
    public final val `$changed`: Int,
    public final val `$color`: Color,
    public final val `$colorSecondary`: Color,
    public final val `$text`: String
) : (Composer, Int) -> Unit {
    public override operator fun invoke(composer: Composer, changed: Int) {
        StringLabel(`$color`, `$colorSecondary`, `$text`, composer, `$changed` or 1)
    }
}
