/*
 * Replaces the view state with a fresh Result built from the view model's current fields. Prompt,
 * images, seeds, variation and the pending download come from view model properties and getters.
 * Loading, sharing and opened-while-loading flags are reset to false, and storage permission is
 * read again. Every style and paging field is copied from the current viewState.
 */
package app.airesult

/** Reference that rebuilds the result state once the save confirmation was shown. */
private class OnSaveShowedReference(private val model: AIResultViewModel) : () -> Unit {
    /**
     * Reads viewState while building the new one, so the style fields keep their values. Any
     * Result parameter not passed here gets its constructor default.
     */
    override fun invoke() {
        // Inside with, bare names such as prompt and seedUrls resolve to the model.
        with(model) {
            updateViewState(
                AIResultState.Result(
                    promptText = getPromptText(),
                    inputPrompt = prompt,
                    imagesUrl = getVisibleImages(),
                    seedUrls = seedUrls,
                    showVariation = showVariation,
                    pendingDownload = pendingDownload,
                    promptHidden = promptHidden,
                    stylesOpenedWhileLoading = false,
                    settingsOpenedWhileLoading = false,
                    isLoading = false,
                    sharedPrompt = false,
                    storagePermission = model.hasStoragePermissions(),
                    visibleFavoriteStyles = model.viewState.visibleFavoriteStyles,
                    visibleMadeForYouStyles = model.viewState.visibleMadeForYouStyles,
                    visibleStyles = model.viewState.visibleStyles,
                    visibleForeverDawnTemplates = model.viewState.visibleForeverDawnTemplates,
                    visibleStaffPickStyles = model.viewState.visibleStaffPickStyles,
                    visibleTrendingStyles = model.viewState.visibleTrendingStyles,
                    visibleStyleCategories = model.viewState.visibleStyleCategories,
                    activeTabIndex = model.viewState.activeTabIndex,
                    currentRange = model.viewState.currentRange,
                    isLoadingMore = model.viewState.isLoadingMore,
                    activeStyleFilter = model.viewState.activeStyleFilter,
                    allStyles = model.viewState.allStyles
                )
            )
        }
    }
}
