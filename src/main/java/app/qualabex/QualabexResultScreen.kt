/*
 * Builds the screen that shows a finished generation pack and handles its events. ResultScreen
 * reads the view model's state and remembers three pieces of state: the bottom sheet, the share
 * dialog, and the index of the selected image. Events from the view model change that state, and
 * the next composition redraws the screen from it. ResultLayout passes the state and the view
 * model's method references on to ResultContent. ResultContent draws only for a ReadyState: a
 * background image, a title row, and a three-column grid of images ending with a storage notice.
 */
package app.qualabex

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import com.dormevan.remini.DawnApp
import app.airesult.ResultAction as ProcessImageTaskType
import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel
import app.share.showShareDialog
import app.ui.components.CloseButton
import app.ui.components.ThreeSlotRow
import app.ui.components.annotatedText
import app.ui.components.rememberDialogState
import app.viewmodel.bindActionExecutor
import app.ui.theme.AppColors
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch

@Composable
fun ResultContent(
    genState: GenerationState2,
    onModalDismiss: () -> Unit,
    onGenerateImagesClicked: () -> Unit,
    onDownloadOrShareClicked: (Int, ProcessImageTaskType, String, String, String, Context) -> Unit,
    onShowImageClicked: (Int) -> Unit,
    onBlurredImageSelected: () -> Unit,
    context: Context
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ){
        // Only a ReadyState draws anything. Any other state leaves an empty, full-size Box.
        if(genState is GenerationState2.ReadyState) {
            Image(
                painter = painterResource(R.drawable.qualabex_pick_images_background),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Stacks the title row (close button, then the pack title or the fallback text) above
            // the image grid.
            Column {
                ThreeSlotRow(
                    start = { CloseButton(onClick = onModalDismiss) },
                    center = {
                        val titleText = genState.packTitle ?: "Avatars";
                        annotatedText(titleText,
                            color = Color.White,
                            style = AppTheme.typography.title18,
                        )
                    }
                )
                // Three fixed columns, so for example seven images fill rows of 3, 3 and 1.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(4.dp),
                ) {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                    }
                    // Each image's url is the item key, so every image must have a non-null url.
                    // Urls must also be unique, because lazy grids do not accept duplicate keys.
                    // Each cell gets the whole list, its own index and the callbacks.
                    items(
                        genState.generatedImages.size,
                        key = { index -> genState.generatedImages[index].url!!.toString() }
                    ) { stateIndex ->
                        DownloadItemContent(
                            items = genState.generatedImages,
                            onSelect = onShowImageClicked,
                            onCancel = onBlurredImageSelected,
                            stateIndex,
                            onAction = onDownloadOrShareClicked,
                            context
                        )
                    }

                    // Spans the full row, so the notice always sits alone below the last row of
                    // images.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        ExpiryNotice()
                    }
                }
            }
        }
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ResultScreen(viewModel: QualabexGenerationFinishedViewModel) {
    // Sheet show and hide are suspending animations, and the event callback is not a coroutine, so
    // they are launched in this composition-bound scope.
    val scope = rememberCoroutineScope()
    // Read on each recomposition, so the layout always reflects the view model's current state.
    val genState = viewModel.getViewState()

    // The sheet starts hidden, animates over 500 ms and skips the half-expanded stop. With
    // NeverDismissed as the confirmValueChange check, changes the sheet asks for itself are
    // refused. It is meant to open and close through the ImagesPicked and ClearSelection events.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = tween(500),
        skipHalfExpanded = true,
        confirmValueChange = NeverDismissed
    )
    val dialogState = rememberDialogState()
    // Null means no share dialog is shown. ShowSelectedImage sets this index and DismissPrompt
    // clears it. It is remembered, so it survives recomposition.
    val selectedImageIndex: MutableState<Int?> = remember { mutableStateOf(null) }
    // Captured here so the download and share callbacks receive a Context.
    val context = LocalContext.current
    // Display ShareDialog Logic
    selectedImageIndex.value?.let { imageIndex ->
        val readyState =
            (viewModel.getViewState() as? GenerationState2.ReadyState)
                ?: return@let // If not ReadyState, do nothing
        // getOrNull makes an out-of-range index show nothing instead of throwing. For example,
        // index 5 with three images gives null.
        val selectedImage = readyState.generatedImages.getOrNull(imageIndex)
        // The dialog gets the image title as the link, the image itself as the message and the
        // ReadyState's processImageTask as the progress. Download and share pass the same
        // arguments except for SAVING versus SHARING. The index is read when the user clicks, and
        // falls back to 0 if it has been cleared.
        selectedImage?.let { image ->
            showShareDialog(
                dialogState,
                link = image.title,
                message = image,
                progress = (viewModel.getViewState() as? GenerationState2.ReadyState)?.processImageTask,
                onDismissClicked = viewModel::onGalleryImageDismissed,
                onDownloadClicked = {
                    viewModel.onDownloadOrShareClicked(
                        selectedImageIndex.value ?: 0,
                        ProcessImageTaskType.SAVING,
                        image.url,
                        "",
                        image.packName ?: "",
                        context
                    )
                },
                onShareClicked = {
                    viewModel.onDownloadOrShareClicked(
                        selectedImageIndex.value ?: 0,
                        ProcessImageTaskType.SHARING,
                        image.url,
                        "",
                        image.packName ?: "",
                        context
                    )
                }
            )
        }
    }

    // Maps each view model event to a state change. Events not listed fall to the empty else
    // branch and do nothing.
    viewModel.bindActionExecutor { action ->
        when (action) {
            is ResultEvent.ShowSelectedImage -> {
                // Setting the index recomposes the block above, which builds the share dialog for
                // this image.
                selectedImageIndex.value = action.imageIndex
                dialogState.show()
            }

            is ResultEvent.DismissPrompt -> {
                // Clearing the index drops the dialog block on the next composition, and the hide
                // call closes the dialog.
                selectedImageIndex.value = null
                dialogState.hide()
            }

            is ResultEvent.ClearSelection -> {
                // Runs in the remembered scope so the hide animation can suspend.
                scope.launch {
                    sheetState.hide()
                }
            }

            is ResultEvent.ImagesPicked -> {
                // Opens the sheet, animating for the 500 ms set above.
                scope.launch {
                    sheetState.show()
                }
            }

            is ResultEvent.TagCreated -> {
                // Uses the application context from DawnApp rather than the composition's context.
                Toast.makeText(
                    DawnApp.appContext,
                    "Image stored in the Gallery!",
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {

            }
        }
    }
    // Method references keep the layout unaware of the view model.
    ResultLayout(
        genState,
        sheetState,
        viewModel::onGenerateImagesClicked,
        viewModel::onDownloadOrShareClicked,
        viewModel::onShowImageClicked,
        viewModel::onBlurredImageClicked,
        viewModel::onModalDismissRequested,
        context
    )
    // While this screen is in composition, a back press goes to onModalDismissRequested instead of
    // the default back navigation.
    BackHandler {
        viewModel.onModalDismissRequested()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ResultLayout(
    genState: GenerationState2,
    sheetState: ModalBottomSheetState,
    onGenerateImagesClicked: () -> Unit,
    onDownloadOrShareClicked: (Int, ProcessImageTaskType, String, String, String, Context) -> Unit,
    onShowImageClicked: (Int) -> Unit,
    onBlurredImageSelected: () -> Unit,
    onModalDismiss: () -> Unit,
    context: Context
) {
    // Forwards the state and callbacks to ResultContent unchanged.
    ResultContent(
        genState = genState,
        onModalDismiss = onModalDismiss,
        onGenerateImagesClicked = onGenerateImagesClicked,
        onDownloadOrShareClicked = onDownloadOrShareClicked,
        onShowImageClicked = onShowImageClicked,
        onBlurredImageSelected = onBlurredImageSelected,
        context
    )
}

/**
 * A full-width note that closes the grid, with the text centered.
 */
@Composable
fun ExpiryNotice() {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The embedded newline splits the text into two lines. Horizontal padding keeps it off the
        // screen edges.
        annotatedText("Each pack is stored for 30 days. \nRemember to save the Avatars to your gallery!",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body13,
        )
        // Leaves 16 dp of space below the text, at the end of the scrollable grid.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
