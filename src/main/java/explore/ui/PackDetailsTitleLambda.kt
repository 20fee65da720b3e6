/*
 * Composes the explore title as start-aligned text, using the explore tab string and the theme's
 * body24 style. With a pack present the text is white and fills the width with no background.
 * Without a pack it is black on a full-width white background. The whole body is skipped when the
 * changed bits show nothing new and the composer is skipping.
 */
package explore.ui

import androidx.compose.ui.graphics.Color as z_2
import app.avatars.models.ExploreElementUIModel
import theme.ColorPalette
import app.ui.theme.AppTheme
import app.typography.Typography
import com.dormevan.dawn.ai.R
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.compose.runtime.Composer as g_2
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.InternalComposeApi
import app.ui.components.compose

class PackDetailsTitleLambda(
    private val pack: ExploreElementUIModel?,
) : Function2<g_2, Int, Unit> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: g_2, changed: Int) {
        // Only a masked value of exactly 2 together with a skipping composer jumps to the group
        // end. Any other value, such as 3 when bit 0 is set, recomposes the body.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else composer.compose {
            // The title string is the same whether or not a pack is present.
            val title = stringResource(R.string.navigation_tab_explore)

            val textColor = when {
                pack != null -> z_2.White
                else -> z_2.Black
            }

            // Reads the typography from its composition local
            composer.startReplaceableGroup(-2135527713)
            // The typography must be read inside the replaceable group so that the group's start
            // and end calls stay balanced.
            val typography = composer.consume(AppTheme.localTypography) as Typography
            composer.endReplaceableGroup()
            val style = typography.body24

            Text(
                title,
                when {
                    // Both branches fill the full width, and only the no-pack branch adds the
                    // white background behind the black text.
                    pack != null -> Modifier.fillMaxWidth(1.0f)
                    else -> Modifier.fillMaxWidth(1.0f).background(ColorPalette.white)
                },
                textColor, textAlign = TextAlign.Start, style = style,
            )
        }
    }
}
