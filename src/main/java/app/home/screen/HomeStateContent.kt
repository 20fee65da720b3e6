/*
 * Calls FilterPanel again with the values and flag words captured from an earlier call. It adds
 * bit 0 to changedFlags and ignores the changed argument. The fields line up by position with
 * FilterPanel's parameters, in the same order HomeContent passes them.
 */
package app.home.screen

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.home.model.HomeItem
import kotlin.jvm.internal.Lambda

/**
 * listState holds a Modifier and sits where HomeContent passes contentModifier. focusRequester
 * fills the slot that receives HomeContent's y0.u_2 value.
 */
class HomeStateContent(
    @JvmField val state: ArtworkState.SelectedArtworkState,
    @JvmField val onItemSelected: (String) -> Unit,
    @JvmField val onTextChange: (String) -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val onBack: () -> Unit,
    @JvmField val onQueryChange: (String) -> Unit,
    @JvmField val onSearch: (String) -> Unit,
    @JvmField val onRefresh: () -> Unit,
    @JvmField val onLinkClick: (Uri) -> Unit,
    @JvmField val onOption: () -> Unit,
    @JvmField val onPrimary: (HomeItem) -> Unit,
    @JvmField val onSecondary: () -> Unit,
    @JvmField val filterState: () -> Unit,
    @JvmField val listState: Modifier,
    @JvmField val focusRequester: y0.u_2,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int,
    @JvmField val extraFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * No skip check runs here, so each invoke reaches FilterPanel.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Restarts FilterPanel with the captured arguments.
        FilterPanel(
            this.state,
            this.onItemSelected,
            this.onTextChange,
            this.onDismiss,
            this.onBack,
            this.onQueryChange,
            this.onSearch,
            this.onRefresh,
            this.onLinkClick,
            this.onOption,
            this.onPrimary,
            this.onSecondary,
            this.filterState,
            this.listState,
            this.focusRequester,
            composer,
            this.changedFlags or 1,
            this.defaultFlags,
            this.extraFlags
        )
    }
}
