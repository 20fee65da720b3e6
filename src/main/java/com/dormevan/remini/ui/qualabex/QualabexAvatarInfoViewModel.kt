/*
 * Backs the avatar info sheet, where each button click starts a coroutine in viewModelScope that
 * hands this view model to a top-level function (overrideTag, deleteTag or modalDismiss). Those
 * functions can reach its navigator and collection manager. The companion's resolveInfoState works
 * out a sheet state from the current collections: Stopped while a generation is processing,
 * Skipped while collections are empty, loading or failed or some generation is idle or not
 * started, and null otherwise. The view model starts in UiEvent.Idle, and initialize sends
 * QualabexSheetState.Empty as an action.
 */
package com.dormevan.remini.ui.qualabex

import androidx.lifecycle.SavedStateHandle
import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.navigation2.Navigator
import app.qualabex.UiEvent
import app.qualabex.QualabexSheetState
import cyvedex.manager.CyveDexManager
import cyderel.StatefulViewModel
import androidx.lifecycle.viewModelScope
import app.qualabex.deleteTag
import app.qualabex.overrideTag
import app.qualabex.modalDismiss
import kotlinx.coroutines.launch

class QualabexAvatarInfoViewModel(
    internal val navigationManager: Navigator,
    internal val cyveDexManager: CyveDexManager,
    savedStateHandle: SavedStateHandle
) : StatefulViewModel<UiEvent, QualabexSheetState>(initialState = UiEvent.Idle) {

    companion object {
        fun QualabexAvatarInfoViewModel.resolveInfoState(): QualabexSheetState? {
            val collectionsState = cyveDexManager.collections.value
            // Empty, Loading and Error all count as creation not started; a Loaded state gives
            // false here and is judged by its entries below.
            val isAvatarCreationNotStarted = collectionsState is ContentState.Empty ||
                    collectionsState is ContentState.Loading ||
                    collectionsState is ContentState.Error
            val contentLoaded = collectionsState as? ContentState.Loaded
            // Takes the first active entry in the map's iteration order, so entries [Idle,
            // Processing] yield Idle and the result is Skipped, not Stopped; null when not Loaded
            // or when no entry matches.
            val activeState = contentLoaded?.collections?.values?.firstOrNull { state ->
                state is GenerationState.Processing ||
                        state is GenerationState.Idle ||
                        state is GenerationState.NotStarted
            }

            return when {
                activeState is GenerationState.Processing -> {
                    QualabexSheetState.Stopped
                }
                // Reached with an Idle or NotStarted entry, or with collections not loaded; a
                // Loaded map whose entries are all finished falls through to null.
                isAvatarCreationNotStarted || activeState != null -> {
                    QualabexSheetState.Skipped
                }
                else -> null
            }
        }
    }

    override fun initialize() {
        sendAction(QualabexSheetState.Empty)
    }

    /** Another avatar in place of this one: only when no pack of it is being made. */
    fun onOverrideTagClicked() {
        viewModelScope.launch { overrideTag(this@QualabexAvatarInfoViewModel) }
    }

    /** Deletes this avatar: only when no pack of it is being made. */
    fun onDeleteTagClicked() {
        viewModelScope.launch { deleteTag(this@QualabexAvatarInfoViewModel) }
    }

    /** Close, back or outside tap: the sheet hides, then the route closes without a result (modalDismiss). */
    fun onModalDismissRequested() {
        viewModelScope.launch { modalDismiss(this@QualabexAvatarInfoViewModel) }
    }
}
