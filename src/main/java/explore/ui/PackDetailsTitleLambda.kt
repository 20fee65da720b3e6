package explore.ui

import app.ui.z_2
import app.avatars.models.ExploreElementUIModel
import theme.ColorPalette
import app.theme.LocalTypography
import app.typography.Typography
import com.dormevan.dawn.ai.R
import h2.e_2
import app.layout.t5_2
import k0.g_2
import measurement.internal.c0_2
import uo.w0_2
import v0.i_2
import z.w1_2

class PackDetailsTitleLambda(
    private val pack: ExploreElementUIModel?,
) : Function2<g_2, Int, Unit> {

    override fun invoke(composer: g_2, changed: Int) {
        // Changed bits under 0xb equal to 2, with s returning true, run v instead of the body.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.v()
        } else {
            // The title is the same explore-tab string whether or not a pack is present.
            val title = c0_2.C(R.string.navigation_tab_explore, composer)

            val textColor = when {
                pack != null -> z_2.f
                else -> z_2.b
            }

            // Reads the typography from its composition local
            composer.e(-2135527713)
            val typography = composer.H(LocalTypography) as Typography
            composer.D()
            val style = typography.body24

            t5_2.c(
                title,
                when {
                    // Both branches start from w1_2.g with 1.0f; a null pack also passes it
                    // through w0_2.j with ColorPalette.black.
                    pack != null -> w1_2.g(i_2.a_2.H, 1.0f)
                    else -> w0_2.j(w1_2.g(i_2.a_2.H, 1.0f), ColorPalette.black)
                },
                textColor, 0L, null, null, null, 0L, null, e_2(5), 0L, 0, false, 0, null,
                style, composer, 0, 0, 32248,
            )
        }
    }
}
