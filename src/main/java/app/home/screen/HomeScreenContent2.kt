/*
 * Calls HomeBody again with every captured value, in field order. invoke ignores its changed
 * argument: it sets bit 0 of changedFlags and passes defaultFlags and extraFlags through
 * unchanged. HomeBody therefore receives the flag words it was first given, plus that one bit.
 */
package app.home.screen

import android.net.Uri
import androidx.compose.runtime.Composer
import app.home.model.HomeItem
import app.home.model.Link
import app.home.model.Photo
import kotlin.jvm.internal.Lambda
import w.d3_2

/**
 * Fields reach HomeBody strictly by position, so a field's type, not its name, shows which
 * parameter it fills. For instance, onClose takes a HomeItem and onUrlClick takes an Int.
 */
class HomeScreenContent2(
    @JvmField val leftState: i0.n2_2,
    @JvmField val rightState: i0.n2_2,
    @JvmField val state: ArtworkState,
    @JvmField val onPhotoSelect: (Photo) -> Unit,
    @JvmField val onLinkClick: (Link) -> Unit,
    @JvmField val onOpen: () -> Unit,
    @JvmField val onRetry: () -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val filterState: d3_2,
    @JvmField val onSubtitleChange: (String) -> Unit,
    @JvmField val onAction: (String) -> Unit,
    @JvmField val onPrimary: () -> Unit,
    @JvmField val onQueryChange: () -> Unit,
    @JvmField val onSearch: (String) -> Unit,
    @JvmField val onSecondary: (String) -> Unit,
    @JvmField val onCancel: () -> Unit,
    @JvmField val onPageChange: () -> Unit,
    @JvmField val onUrlClick: (Int) -> Unit,
    @JvmField val onItemSelected: (Uri) -> Unit,
    @JvmField val onOption: () -> Unit,
    @JvmField val onClose: (HomeItem) -> Unit,
    @JvmField val onBack: () -> Unit,
    @JvmField val onRefresh: () -> Unit,
    @JvmField val onExtraAction: () -> Unit,
    @JvmField val listState: y0.u_2,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int,
    @JvmField val extraFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // No skip check runs here, so every invoke reaches HomeBody.
        HomeBody(
            this.leftState, this.rightState, this.state,
            this.onPhotoSelect, this.onLinkClick, this.onOpen,
            this.onRetry, this.onDismiss, this.filterState,
            this.onSubtitleChange, this.onAction, this.onPrimary,
            this.onQueryChange, this.onSearch, this.onSecondary,
            this.onCancel, this.onPageChange, this.onUrlClick,
            this.onItemSelected, this.onOption, this.onClose,
            this.onBack, this.onRefresh, this.onExtraAction,
            this.listState,
            composer, this.changedFlags or 1,
            this.defaultFlags, this.extraFlags
        )
    }
}
