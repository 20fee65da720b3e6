/*
 * Draws BannersWithPhotos for a selected artwork state and hands it a BannersCardContent that
 * carries every captured value through unchanged. An instance is a content lambda with three
 * arguments: a z.s_2 scope, the Composer and a changed bitmask. The body never reads the scope
 * argument.
 */
package app.home.screen

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.home.model.HomeItem
import kotlin.jvm.internal.Lambda

class BannersWithoutPhotosContent(
    @JvmField val state: ArtworkState.SelectedArtworkState,
    @JvmField val onOpen: () -> Unit,
    @JvmField val count: Int,
    @JvmField val onRetry: () -> Unit,
    @JvmField val bannerCount: Int,
    @JvmField val onPhotoSelect: (HomeItem) -> Unit,
    @JvmField val onLinkClick: (Uri) -> Unit,
    @JvmField val onPrimary: () -> Unit,
    @JvmField val onSecondary: () -> Unit,
    @JvmField val onTitleChange: y0.u_2,
    @JvmField val onAction: (String) -> Unit,
    @JvmField val onSubtitleChange: () -> Unit,
    @JvmField val onFilter: (String) -> Unit,
    @JvmField val onQueryChange: () -> Unit,
    @JvmField val onSearch: (String) -> Unit,
    @JvmField val onTextChange: (String) -> Unit
) : Lambda<Unit>(3), (z.s_2, Composer, Int) -> Unit {

    override fun invoke(scope: z.s_2, composer: Composer, changed: Int) {
        // The body is skipped only when the changed bits masked with 0x51 equal 16 and the
        // composer reports skipping. Any other combination draws BannersWithPhotos again.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The first argument is a modifier chain built from Modifier with the constants 20 and
            // 25. The content goes through c2.o_2.g with the composer and the fixed integer
            // 950866518, and 3078 and 4 are the trailing integers.
            BannersWithPhotos(
                g.c_2.z(g.c_2.x(z.w1_2.f(Modifier), 20, 0.0f, 2), 0.0f, 0.0f, 0.0f, 25, 7),
                f0.g_2.b(0),
                0L,
                c2.o_2.g(
                    composer,
                    950866518,
                    BannersCardContent(
                        this.state,
                        this.onOpen,
                        this.count,
                        this.onRetry,
                        this.bannerCount,
                        this.onPhotoSelect,
                        this.onLinkClick,
                        this.onPrimary,
                        this.onSecondary,
                        this.onTitleChange,
                        this.onAction,
                        this.onSubtitleChange,
                        this.onFilter,
                        this.onQueryChange,
                        this.onSearch,
                        this.onTextChange
                    )
                ),
                composer,
                3078,
                4
            )
        }
    }
}
