/*
 * Opens the artwork editor for the result image at index, suspends until the editor returns a
 * result, then swaps the edited image into the view model's lists. Missing URLs and an empty
 * prompt or styles are passed to the route as a placeholder string. When the editor reports
 * GENERATE, a result is also sent back to the AI result route. After the swap, the seed at that
 * position is blanked, variation is hidden, and the UI state is rebuilt from the updated lists.
 */
package app.airesult

import app.analytics4.UiEvent
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.generation.model.TagMode
import app.ui.ViewUtils.Companion.asTextValue
import app.navigation2.NavigationCommand
import app.raldalor.ArtworkResultRoute
import com.dormevan.remini.ui.airesult.AIResultViewModel

internal suspend fun editImage(viewModel: AIResultViewModel, index: Int) {
    // Does nothing unless the current state is a Result; index must be valid for resultImages, or
    // the lookups below throw.
    val uiState = viewModel.viewModelState as? AIResultState.Result ?: return
    viewModel.eventLogger.log(UiEvent.PostGenEditIconClicked(viewModel.taskId.asTextValue(), uiState.prompt))
    val navDestination = viewModel.navigationManager
    // Stands in for any null URL or empty text so that every route argument is non-empty.
    val stringUrl = "$[NOINFO]$"
    val navDestination2 = ArtworkResultRoute.FenbeTix(
        viewModel.taskId,
        viewModel.resultImages[index].url ?: stringUrl,
        viewModel.resultImages[index].localUrl ?: stringUrl,
        uiState.prompt.replace("%", "$[PERCENT]$").ifEmpty { stringUrl },
        viewModel.styles.replace("%", "$[PERCENT]$").ifEmpty { stringUrl },
        AspectRatioUtils.ratioText(uiState.aspectRatio),
    )
    // The command is kept so that its pendingResult can be awaited after navigating.
    val loadingSpinner = NavigationCommand.ResultCommand.NavigateTo(navDestination2, null)
    navDestination.navigateToScreen(loadingSpinner)
    @Suppress("UNCHECKED_CAST")
    val result2 = loadingSpinner.pendingResult.await() as? Pair<Pair<String?, String?>, Pair<TagMode, AspectRatio>> ?: return
    val pair = result2.first
    val result = AIResultState.ResultImage(pair.first, pair.second)
    // Only GENERATE mode sends a result to the AIResult route, carrying the current lists
    // flattened with toString and a tag holding the state's aspect ratio.
    if (result2.second.first == TagMode.GENERATE) {
        val navDestination3 = viewModel.navigationManager
        val aiResult = ArtworkResultRoute.AIResult(
            viewModel.taskId,
            viewModel.prompt,
            viewModel.styles,
            uiState.artworkType,
            uiState.aspectRatio,
            uiState.transformationIntensity,
            viewModel.resultImages.toString(),
            viewModel.seedUrls.toString(),
            viewModel.promptImages.toString(),
            viewModel.collageUrl,
            false,
        )
        val tag = Pair("GENERATE", uiState.aspectRatio)
        navDestination3.sendNavigationResult(aiResult, tag)
    }
    viewModel.sendAction(AIResultAction.EditCompleted)
    // The edited image no longer shows its variation.
    viewModel.showVariation[index] = false
    // Each list gets the entry at [index] replaced
    viewModel.seedUrls = if (index == 0) {
        listOf("") + viewModel.seedUrls.drop(1)
    } else {
        // For example, with seeds [a, b, c] and index 1 this gives [a, "", c]; the last-index test
        // here uses the size of resultImages, not seedUrls.
        if (index == viewModel.resultImages.size - 1) viewModel.seedUrls.dropLast(1) + listOf("") else viewModel.seedUrls.subList(0, index) + listOf("") + viewModel.seedUrls.subList(index + 1, viewModel.seedUrls.size)
    }
    viewModel.resultImages = if (index == 0) {
        listOf(result) + viewModel.resultImages.drop(1)
    } else {
        if (index == viewModel.resultImages.size - 1) viewModel.resultImages.dropLast(1) + listOf(result) else viewModel.resultImages.subList(0, index) + listOf(result) + viewModel.resultImages.subList(index + 1, viewModel.resultImages.size)
    }
    // Waits for any running reload job to finish before reading downloadableResultImages.
    viewModel.imageReloadJob?.join()
    // The downloadable list is patched only when it has as many entries as resultImages; otherwise
    // it is left unchanged.
    if (viewModel.downloadableResultImages.size == viewModel.resultImages.size) {
        viewModel.downloadableResultImages = if (index == 0) {
            listOf(result) + viewModel.downloadableResultImages.drop(1)
        } else {
            if (index == viewModel.downloadableResultImages.size - 1) viewModel.downloadableResultImages.dropLast(1) + listOf(result) else viewModel.downloadableResultImages.subList(0, index) + listOf(result) + viewModel.downloadableResultImages.subList(index + 1, viewModel.downloadableResultImages.size)
        }
    }
    // Publishes the updated lists and clears the loading flag in a single state update.
    viewModel.updateState(uiState.copy(imageUrls = viewModel.resultImages, seeds = viewModel.seedUrls, showVariation = viewModel.showVariation, isLoading = false))
}
