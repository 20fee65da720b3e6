/*
 * Handles a see-all tap for one section. It opens the result screen with that section's item URLs
 * and titles, then logs an analytics event.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexViewModel

private suspend fun QualabexViewModel.seeAllClicked(sectionName: String) {
    // If the state is not ModelLoaded, there are no collections, or this section has no entry, the
    // function returns without navigating or logging.
    val state = this.getViewModelState() as? QualabexUiState.ModelLoaded ?: run {
        return
    }

    val generatedCollections = state.generatedCollections ?: run {
        return
    }

    val generationResultItems = generatedCollections[sectionName] ?: run {
        return
    }

    // The thumbnail is the first item's packName, or null for an empty list.
    val packThumbnail = generationResultItems.firstOrNull()?.packName
    val items = generationResultItems.map { it.url }
    val initialTitle = generationResultItems.map { it.title }

    navigateToResultScreen(
        cyveDexCategory = sectionName,
        thumbnail = packThumbnail,
        items = items,
        initialTitle = initialTitle
    )

    // The pack owner id is null unless the manager state is Loaded and this section's collection
    // is Ready.
    analytics.onStateChanged(
        UiEvent.SeeAllButtonTapped(
            scrollableRow = sectionName.asTextValue(),
            selectedPackOwnerId = cyveDexManager.state
                .value.let {
                    it as? UiState.Loaded
                }?.collections
                ?.get(sectionName)
                ?.let {
                    it as? CollectionState.Ready
                }
                ?.collection?.packId
        )
    )
}
