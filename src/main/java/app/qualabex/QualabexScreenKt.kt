/*
 * Builds the Qualabex screen in Jetpack Compose. QualabexScreen holds one DialogState per dialog,
 * passes the view model's callbacks into those dialogs, and turns each QualabexAction the view
 * model emits into a dialog show or hide, a toast, or opening the store page. QualabexContent
 * picks what to draw from the ScreenState subtype: an upload prompt, avatar generation progress
 * with a queue card, or the tag list, plus a full-screen progress overlay while an image is
 * generating. TagDetail draws one ImageTagsRow per tag. The index a row reports is looked up again
 * in the same tags map to open the gallery dialog.
 */
package app.qualabex

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.dormevan.remini.ui.qualabex.QualabexViewModel
import com.google.accompanist.placeholder.placeholder
import app.ui.components.HighlightStyle
import app.viewmodel.ObserveActions
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography
import app.airesult.ResultAction as ImageAction
import app.ui.theme.AppColors
import app.ui.components.AppButton
import app.ui.components.LottieAnimation as AppLottieAnimation
import app.ui.components.AppTopBar
import app.ui.components.ButtonType
import app.ui.components.ConfirmationDialog
import app.ui.components.DialogState
import app.ui.components.InfoTooltip
import app.ui.components.MessageDialog
import app.ui.components.SimpleDialog
import app.ui.components.TaggedText
import app.ui.components.TextTag
import app.ui.components.TwoButtonDialog
import app.ui.components.UpgradeDialog
import app.ui.components.rememberDialogState
import kotlinx.coroutines.launch
import app.share.GalleryImageDialog
import app.share.LowPriorityQueueCard
import app.share.QueueProgressCard
import app.lantelin.QueueType as QueuePriority
import app.lantelin.EstimatedRemainingTrainingTime as WaitingInfo
import app.ui.components.CancelGenerationDialog
import app.typography.subtitle
import java.io.File
import com.google.accompanist.placeholder.shimmer
import app.onboarding.getstarted.openUrl
import app.util3.MediaUtils
import app.typography.heading

/**
 * Shows the stored model photo as a circular, clickable 82 dp tile. The file is read from the
 * app's private "imageDir" directory under a fixed name, so the tile shows whatever file is at
 * that path. If the file is missing or cannot be decoded, the face_qualabex drawable is drawn
 * instead.
 */
@Composable
fun ClickableModelImageTile(
    context: Context,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .width(82.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Context.getDir creates the directory if needed. Here it is called on every recomposition
        // of the tile, and only the path is used.
        val directory = context.getDir("imageDir", Context.MODE_PRIVATE)
        val file = File(directory, "qualabex_model.jpg")
        // Shows the shimmer placeholder until the model image has loaded or failed
        var isLoading by remember { mutableStateOf(true) }
        // clickable comes before clip, so the touch target is the whole 82 dp square and not just
        // the circle. The 4 dp padding keeps the image inside the 2 dp accent ring.
        Box(
            modifier = Modifier
                .clickable { onClick() }
                .size(82.dp)
                .clip(CircleShape)
                .border(2.dp, AppColors.Accent, CircleShape)
                .padding(4.dp)
        ) {
            // Coil loads from the absolute path string. Both onSuccess and onError clear
            // isLoading, so the shimmer stops after either outcome. While it runs, the
            // placeholder's 7 dp rounded shape is drawn inside the circular clip.
            AsyncImage(
                model = file.absolutePath,
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .matchParentSize()
                    .placeholder(
                        visible = isLoading,
                        color = AppColors.PrimaryText.copy(alpha = 0.15f),
                        shape = RoundedCornerShape(7.dp),
                        highlight = PlaceholderHighlight.shimmer(
                            AppColors.PrimaryText.copy(alpha = 0.35f),
                            infiniteRepeatable(tween(500))
                        )
                    ),
                error = painterResource(R.drawable.face_qualabex),
                onSuccess = { isLoading = false },
                onError = { isLoading = false },
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Renders one tag: an optional header and a horizontal row of its images. The index given to
 * onInternalImageSelected is the position in internalUrls. QualabexScreen resolves the selection
 * with tags[tagName].getOrNull(index), so both must refer to the same list.
 */
@Composable
fun ImageTagsRow(
    modifier: Modifier = Modifier,
    tagName: String,
    title: String?,
    internalUrls: List<AvatarImageUiModel>,
    onInternalImageSelected: (String, Int) -> Unit,
    onBlurredImageClick: () -> Unit,
    onSeeAllClick: ((String) -> Unit)?
) {
    // A header row sits on top of the image row. Both are padded or spaced independently, so the
    // header's 20 dp side padding does not apply to the LazyRow.
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(end = 10.dp),
                    color = AppColors.PrimaryText,
                    style = LocalAppTypography.current.subtitle
                )
            }
            // The weighted spacer pushes "See All" to the end edge whether or not a title was
            // drawn. With a null title, only the link shows, right-aligned.
            Spacer(modifier = Modifier.weight(1f))
            // The link exists only when a callback is supplied. It reports the tag key, not the
            // display title, so the receiver gets the same key that indexes the tags map.
            if (onSeeAllClick != null) {
                Text(
                    text = "See All",
                    modifier = Modifier.clickable { onSeeAllClick(tagName) },
                    color = AppColors.Accent,
                    style = LocalAppTypography.current.subtitle
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // LazyRow composes only the images in view, so long tags do not build every AsyncImage at
        // once.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A blurred item calls onBlurredImageClick and never reports its index. Only unblurred
            // images can lead to a gallery selection. The blur modifier comes before clickable, so
            // the click area stays the full 82 dp square.
            itemsIndexed(internalUrls) { index, imageItem ->
                AsyncImage(
                    model = imageItem.url,
                    contentDescription = "Avatar $index",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(82.dp)
                        .then(if (imageItem.isBlurred) Modifier.blur(24.dp) else Modifier)
                        .clickable { if (imageItem.isBlurred) onBlurredImageClick() else onInternalImageSelected(tagName, index) }
                )
            }
        }
    }
}

/**
 * Hosts the screen: it creates the dialog states, composes every dialog up front (each draws only
 * when its state is shown), maps view model actions to those states, forwards lifecycle events,
 * and hands the state and callbacks to QualabexContent.
 */
@Composable
internal fun QualabexScreen(viewModel: QualabexViewModel) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val infoPopupState = rememberDialogState()
    val errorDialogState = rememberDialogState()
    val checkpointErrorDialogState = rememberDialogState()
    val networkTrainingErrorDialogState = rememberDialogState()
    val cancelGenerationDialogState = rememberDialogState()
    val updateAppDialogState = rememberDialogState()
    val placeholderDialogState = rememberDialogState()
    val galleryImageDialogState = rememberDialogState()
    // The scroll state is hoisted here so the ShowInfoPopup handler can scroll to the top.
    // QualabexContent uses the same instance for its verticalScroll.
    val scrollState = rememberScrollState()
    val freeImageLimitDialogState = rememberDialogState()
    val proImageLimitDialogState = rememberDialogState()
    val freeTagLimitDialogState = rememberDialogState()
    val proTagLimitDialogState = rememberDialogState()
    val deleteTagDialogState = rememberDialogState()

    // This generic error dialog is also the fallback when opening the store page fails; see the
    // OpenStore branch below.
    MessageDialog(
        errorDialogState,
        "Please check your internet connection and try again later.",
        title = "Oops! Something went wrong"
    )
    // Retry, the secondary button and an outside dismiss all go to the view model. Closing this
    // dialog therefore depends on the view model reacting, unlike the checkpoint dialog below.
    TwoButtonDialog(
        networkTrainingErrorDialogState,
        "Please check your internet connection and try again.",
        "Retry",
        viewModel::onNetworkTrainingErrorRetryDialogButtonClick,
        "Ok, Got It",
        onSecondaryButtonClick = viewModel::onNetworkTrainingErrorDialogDismissButtonClick,
        onDismiss = viewModel::onNetworkTrainingErrorDialogDismissButtonClick,
        title = "Oops! Something went wrong"
    )
    // Retry goes to the view model, but "Ok, Got It" and dismissing hide the dialog locally. The
    // view model is not told when the user declines.
    TwoButtonDialog(
        checkpointErrorDialogState,
        "Please check your internet connection and try again.",
        "Retry",
        viewModel::onCheckpointStatusErrorDialogRetryButtonClick,
        "Ok, Got It",
        onSecondaryButtonClick = { checkpointErrorDialogState.hide() },
        onDismiss = { checkpointErrorDialogState.hide() },
        title = "Oops! Something went wrong"
    )
    // "Update Now" sends OpenStore through the view model. The OpenStore branch of ObserveActions
    // below handles it by opening the store page.
    MessageDialog(
        updateAppDialogState,
        "To keep using Dawn ai, you need to update the app to the latest version.",
        title = "You need to update the app",
        onButtonClick = { viewModel.sendAction(QualabexAction.OpenStore) },
        buttonText = "Update Now"
    )
    // Both choices go to the view model. The dialog is reached through the back handler at the end
    // of this function while an image is generating.
    CancelGenerationDialog(
        cancelGenerationDialogState,
        viewModel::onCancelGenerateClicked,
        viewModel::onContinueGenerateClicked
    )
    // The daily count is read from viewModel.state while composing, so the text shows the limit
    // current at that moment. Back press and outside taps are allowed, and they call the same
    // handler as "Wait Until Tomorrow". Only the secondary button leads to the upgrade path.
    UpgradeDialog(
        freeImageLimitDialogState,
        "Every day you get ${viewModel.state.freeImageGenerations} generations. Wait until tomorrow to get more, or go premium",
        "Wait Until Tomorrow",
        viewModel::onDismissFinishedFreeImageGenerationsDialog,
        "Generate Now",
        onSecondaryButtonClick = viewModel::onUpgradeToProClickedFinishedFreeImageGenerationsDialog,
        onDismiss = viewModel::onDismissFinishedFreeImageGenerationsDialog,
        title = "You\u2019re out of credits!",
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    )
    // Pro users get a plain notice with a single button and no upgrade option. No view model
    // callback is passed.
    SimpleDialog(
        proImageLimitDialogState,
        "You\u2019re out of credits!",
        "Every day you get ${viewModel.state.proImageGenerations} generations. Wait until tomorrow to get more.",
        "Ok, Got It"
    )
    UpgradeDialog(
        freeTagLimitDialogState,
        "Every day you get ${viewModel.state.freeTagGenerations} generations. Wait until tomorrow to get more, or go premium",
        "Wait Until Tomorrow",
        viewModel::onDismissFinishedFreeTagGenerationsDialog,
        "Generate Now",
        onSecondaryButtonClick = viewModel::onUpgradeToProClickedFinishedFreeTagGenerationsDialog,
        onDismiss = viewModel::onDismissFinishedFreeTagGenerationsDialog,
        title = "You\u2019re out of credits!",
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    )
    SimpleDialog(
        proTagLimitDialogState,
        "You\u2019re out of credits!",
        "Every day you get ${viewModel.state.proTagGenerations} generations. Wait until tomorrow to get more.",
        "Ok, Got It"
    )
    UpgradeDialog(
        freeTagLimitDialogState,
        "Every day you get ${viewModel.state.freeTagGenerations} generations. Wait until tomorrow to get more, or go Pro to create ${viewModel.state.proTagGenerations} tags!",
        "Wait Until Tomorrow",
        viewModel::onDismissFinishedFreeTagGenerationsDialog,
        "Generate Now",
        onSecondaryButtonClick = viewModel::onUpgradeToProClickedFinishedFreeTagGenerationsDialog,
        onDismiss = viewModel::onDismissFinishedFreeTagGenerationsDialog,
        title = "You\u2019re out of credits!",
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    )
    // Confirm and Cancel both go to the view model, and dismissing by back or outside tap is
    // treated as Cancel.
    ConfirmationDialog(
        deleteTagDialogState,
        "You will not be able to recover it.",
        "Delete",
        "Cancel",
        viewModel::onConfirmDeleteTagClicked,
        viewModel::onDeleteTagDismissed,
        title = "Delete the model?",
        onDismiss = viewModel::onDeleteTagDismissed
    )

    // The gallery dialog is composed only while a selection exists and the state is Content. The
    // image is looked up again from tags by tagId and index. If the list has changed under the
    // selection, for example a tag now holding 3 images with index 5 selected, getOrNull returns
    // null and no dialog is composed.
    val selectedGalleryImage = viewModel.state.selectedGalleryImage
    if (selectedGalleryImage != null) {
        val image = (viewModel.state as? ScreenState.Content)
            ?.tags
            ?.get(selectedGalleryImage.tagId)
            ?.getOrNull(selectedGalleryImage.index)
        if (image != null) {
            // imageActionState comes from the Content state. The save and share lambdas differ
            // only in the ImageAction value. Both capture the selected tagId and index, and pass
            // the same image url for all three url arguments.
            GalleryImageDialog(
                galleryImageDialogState,
                viewModel::onGalleryImageDismissed,
                image,
                image.title,
                (viewModel.state as? ScreenState.Content)?.imageActionState,
                {
                    viewModel.performImageAction(
                        selectedGalleryImage.tagId,
                        selectedGalleryImage.index,
                        ImageAction.SAVING,
                        image.url,
                        image.url,
                        image.url,
                        context
                    )
                },
                {
                    viewModel.performImageAction(
                        selectedGalleryImage.tagId,
                        selectedGalleryImage.index,
                        ImageAction.SHARING,
                        image.url,
                        image.url,
                        image.url,
                        context
                    )
                }
            )
        }
    }

    // Each action maps to exactly one UI effect. Actions not listed reach the else branch and are
    // ignored. A new action type therefore needs its own branch here to have any visible effect.
    ObserveActions(viewModel) { action ->
        when (action) {
            // The tooltip show and the scroll to the top are launched as separate coroutines, so
            // the scroll does not wait for show to return. Scrolling to 0 brings the tooltip's
            // anchor, which sits near the top of the content, back into view.
            QualabexAction.ShowInfoPopup -> {
                coroutineScope.launch { infoPopupState.show() }
                coroutineScope.launch { scrollState.animateScrollTo(0) }
            }
            QualabexAction.HideInfoPopup -> infoPopupState.hide()
            QualabexAction.ShowErrorDialog -> errorDialogState.show()
            QualabexAction.HideErrorDialog -> errorDialogState.hide()
            QualabexAction.ShowNetworkTrainingErrorDialog -> networkTrainingErrorDialogState.show()
            QualabexAction.HideNetworkTrainingErrorDialog -> networkTrainingErrorDialogState.hide()
            QualabexAction.ShowCancelGenerationDialog -> cancelGenerationDialogState.show()
            QualabexAction.HideCancelGenerationDialog -> cancelGenerationDialogState.hide()
            QualabexAction.ShowUpdateAppDialog -> updateAppDialogState.show()
            QualabexAction.ShowPlaceholderDialog -> placeholderDialogState.show()
            QualabexAction.HidePlaceholderDialog -> placeholderDialogState.hide()
            // The store address is built from the app's own package name, so it follows whichever
            // build is running. If openUrl calls its trailing lambda, the generic error dialog is
            // shown by sending ShowErrorDialog.
            QualabexAction.OpenStore -> context.openUrl(
                "https://play.google.com/store/apps/details?id=${context.packageName}"
            ) { viewModel.sendAction(QualabexAction.ShowErrorDialog) }
            QualabexAction.ShowGalleryImage -> galleryImageDialogState.show()
            QualabexAction.HideGalleryImage -> galleryImageDialogState.hide()
            QualabexAction.ShowFreeImageLimitDialog -> freeImageLimitDialogState.show()
            QualabexAction.HideFreeImageLimitDialog -> freeImageLimitDialogState.hide()
            QualabexAction.ShowProImageLimitDialog -> proImageLimitDialogState.show()
            QualabexAction.HideProImageLimitDialog -> proImageLimitDialogState.hide()
            QualabexAction.ShowFreeTagLimitDialog -> freeTagLimitDialogState.show()
            QualabexAction.HideFreeTagLimitDialog -> freeTagLimitDialogState.hide()
            QualabexAction.ShowProTagLimitDialog -> proTagLimitDialogState.show()
            QualabexAction.HideProTagLimitDialog -> proTagLimitDialogState.hide()
            is QualabexAction.NotificationScheduled -> Toast.makeText(
                context,
                "Notification scheduled in ${MediaUtils.ceilDiv(action.waitingSeconds, 60)} minutes!",
                Toast.LENGTH_SHORT
            ).show()
            is QualabexAction.ImageSaved -> Toast.makeText(
                context,
                "Image stored in the Gallery!",
                Toast.LENGTH_SHORT
            ).show()
            QualabexAction.ShowDeleteTagDialog -> deleteTagDialogState.show()
            QualabexAction.HideDeleteTagDialog -> deleteTagDialogState.hide()
            QualabexAction.ShowCheckpointErrorDialog -> checkpointErrorDialogState.show()
            QualabexAction.HideCheckpointErrorDialog -> checkpointErrorDialogState.hide()
            else -> Unit
        }
    }

    // The observer is keyed on the lifecycle owner. If the owner changes, onDispose removes the
    // old observer before a new one is added, so events are never delivered twice. When an
    // observer is added, Lifecycle replays events up to the current state, so onLifecycleEvent
    // also receives the catch-up events, such as ON_CREATE through ON_RESUME when the owner is
    // already resumed.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> viewModel.onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The arguments are positional and several share the type () -> Unit. Their order must match
    // QualabexContent's parameters exactly, because swapping two of them still compiles.
    QualabexContent(
        viewModel.state,
        viewModel::onCreateTagClicked,
        infoPopupState,
        viewModel::onTagImageClicked,
        viewModel::onSeeAllClicked,
        viewModel::onGalleryImageSelected,
        viewModel::onBlurredImageClicked,
        viewModel::onNotifyMeClicked,
        viewModel::onSkipLineClicked,
        viewModel::onSettingsClicked,
        scrollState,
        context
    )

    // While an image is generating, back asks for confirmation through the cancel dialog instead
    // of leaving. In every other state, it launches navigateBack(true) in the composition's
    // coroutine scope.
    BackHandler {
        if (viewModel.state is ScreenState.GeneratingImage) {
            viewModel.sendAction(QualabexAction.ShowCancelGenerationDialog)
        } else {
            coroutineScope.launch { viewModel.navigationManager.navigateBack(true) }
        }
    }
}

/**
 * Stateless renderer for a ScreenState. All events leave through the callbacks, and the only local
 * state lives in the animations and child composables.
 */
@Composable
fun QualabexContent(
    screenState: ScreenState,
    onCreateTagClick: () -> Unit,
    infoPopupState: DialogState,
    onTagImageClick: () -> Unit,
    onSeeAllClick: (String) -> Unit,
    onGalleryImageSelected: (String, Int) -> Unit,
    onBlurredImageClick: () -> Unit,
    onNotifyMeClick: () -> Unit,
    onSkipLineClick: () -> Unit,
    onSettingsClick: () -> Unit,
    scrollState: ScrollState,
    context: Context
) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // The outer Box stacks the generating-image overlay on top of the scrolling column. The
    // overlay is composed last, so it draws above everything else.
    Box(
        modifier = Modifier
            .background(LocalAppColors.current.background)
            .fillMaxSize()
    ) {
        Column(modifier = Modifier.background(LocalAppColors.current.background)) {
            AppTopBar(
                title = { Text(text = "Qualabex") },
                actions = {
                    Icon(
                        painter = painterResource(R.drawable.ic_settings),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { onSettingsClick() },
                        tint = AppColors.SecondaryText
                    )
                }
            )
            // The column takes all height left below the top bar through weight(1f) and scrolls
            // inside that space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val isUploadPhotos = screenState is ScreenState.UploadPhotos
                // Centers the content vertically for every state but the tag list
                when (screenState) {
                    is ScreenState.UploadPhotos,
                    is ScreenState.Loading,
                    is ScreenState.GeneratingImage,
                    is ScreenState.GeneratingAvatars -> Spacer(modifier = Modifier.weight(1f))
                    is ScreenState.Content -> Unit
                }
                // The three AnimatedVisibility blocks share one Box. When the state changes, the
                // outgoing panel slides down and fades over 500 ms while the incoming one slides
                // up from below over 1000 ms, so both can overlap briefly. Loading and
                // GeneratingImage show none of the three panels.
                Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isUploadPhotos,
                        enter = slideInVertically(tween(1000)) { it } + fadeIn(tween(1000)),
                        exit = slideOutVertically(tween(500)) { it } + fadeOut(tween(500))
                    ) {
                        UploadPhotosContent(
                            Modifier
                                .padding(horizontal = 20.dp)
                                .padding(bottom = 24.dp),
                            onCreateTagClick,
                            infoPopupState
                        )
                    }
                    androidx.compose.animation.AnimatedVisibility(
                        visible = screenState is ScreenState.GeneratingAvatars,
                        enter = slideInVertically(tween(1000)) { it } + fadeIn(tween(1000)),
                        exit = slideOutVertically(tween(500)) { it } + fadeOut(tween(500))
                    ) {
                        // The cast yields null as soon as the state leaves GeneratingAvatars,
                        // including during the exit animation. GeneratingContent then falls back
                        // to QueueProgressCard with null seconds and 0 progress while it slides
                        // out.
                        GeneratingContent(
                            Modifier
                                .padding(horizontal = 20.dp)
                                .padding(bottom = 24.dp),
                            infoPopupState,
                            (screenState as? ScreenState.GeneratingAvatars)?.waitingInfo,
                            onNotifyMeClick,
                            onSkipLineClick,
                            screenHeightDp
                        )
                    }
                    androidx.compose.animation.AnimatedVisibility(
                        visible = screenState is ScreenState.Content,
                        enter = slideInVertically(tween(1000)) { it } + fadeIn(tween(1000)),
                        exit = slideOutVertically(tween(500)) { it } + fadeOut(tween(500))
                    ) {
                        // AnimatedVisibility keeps its content composed during the exit animation.
                        // Once the state is no longer Content, this smart-cast check fails, so
                        // TagDetail vanishes at once instead of sliding out.
                        if (screenState is ScreenState.Content) {
                            TagDetail(
                                Modifier.padding(bottom = 20.dp),
                                screenState,
                                context,
                                onTagImageClick,
                                onSeeAllClick,
                                onGalleryImageSelected,
                                onBlurredImageClick
                            )
                        }
                    }
                }
                // This spacer mirrors the one above the panels, and together they keep non-Content
                // panels centred between them.
                when (screenState) {
                    is ScreenState.UploadPhotos,
                    is ScreenState.Loading,
                    is ScreenState.GeneratingImage,
                    is ScreenState.GeneratingAvatars -> Spacer(modifier = Modifier.weight(1f))
                    is ScreenState.Content -> Unit
                }
                Spacer(
                    modifier = Modifier
                        .height(screenState.bottomSpacing.dp)
                        .heightIn(max = 16.dp)
                )
            }
        }
        // The overlay covers the whole screen while an image is generating. Material's Surface
        // blocks touches to the content behind it, so the tag list cannot be used until generation
        // ends.
        AnimatedVisibility(
            visible = screenState is ScreenState.GeneratingImage,
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500))
        ) {
            // The same smart-cast check as in the Content panel applies: on exit the overlay
            // content stops drawing, and only the fade of the now-empty container runs.
            if (screenState is ScreenState.GeneratingImage) {
                val progress = screenState.progress
                // Each new progress value is approached linearly over 3000 ms, except 1f, which
                // takes 100 ms so completion shows almost at once. For example, a step from 0.4 to
                // 0.7 eases over 3 s, and a later step from 0.7 to 1.0 takes 100 ms.
                val animatedProgress by animateFloatAsState(
                    targetValue = progress,
                    animationSpec = tween(
                        durationMillis = if (progress == 1f) 100 else 3000,
                        easing = LinearEasing
                    )
                )
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = AppColors.Overlay
                ) {
                    LinearProgressIndicator(progress = animatedProgress)
                }
            }
        }
    }
}

/**
 * Lays out the model tile followed by one row per tag. The map key passed as tagName is what the
 * gallery lookup in QualabexScreen uses as tagId.
 */
@Composable
fun TagDetail(
    modifier: Modifier = Modifier,
    screenState: ScreenState.Content,
    context: Context,
    onTagImageClick: () -> Unit,
    onSeeAllClick: (String) -> Unit,
    onGalleryImageSelected: (String, Int) -> Unit,
    onBlurredImageClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Your tag",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppColors.PrimaryText,
            style = LocalAppTypography.current.subtitle
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Tapping the model tile triggers onTagImageClick, not a gallery selection.
        ClickableModelImageTile(context, onTagImageClick)
        Spacer(modifier = Modifier.height(24.dp))
        // Rows follow the map's entry order. The 20 dp gap is added only before rows after the
        // first. Each row's title is the first image's title, so a tag with an empty list gets no
        // title and an empty image row.
        screenState.tags.entries.forEachIndexed { index, entry ->
            if (index != 0) {
                Spacer(modifier = Modifier.height(20.dp))
            }
            ImageTagsRow(
                tagName = entry.key,
                title = entry.value.firstOrNull()?.title,
                internalUrls = entry.value,
                onInternalImageSelected = onGalleryImageSelected,
                onBlurredImageClick = onBlurredImageClick,
                onSeeAllClick = onSeeAllClick
            )
        }
    }
}

/**
 * Shows the avatar generation progress and a queue card below it. An info tooltip popup is
 * positioned from the measured height of the subtitle text.
 */
@Composable
fun GeneratingContent(
    modifier: Modifier,
    infoPopupState: DialogState,
    waitingInfo: WaitingInfo?,
    onNotifyMeClick: () -> Unit,
    onSkipLineClick: () -> Unit,
    screenHeightDp: Int
) {
    // anchorSize starts at 0×0 and is updated by onGloballyPositioned on the second text. Before
    // the first layout pass, the popup sits at y 0.
    var anchorSize by remember { mutableStateOf(IntSize(0, 0)) }
    // The position ignores anchorBounds, windowSize and the popup size. It is x 0 and y equal to
    // the anchor's measured height in pixels, so a subtitle 120 px tall places the popup 120 px
    // down.
    val popupPositionProvider = object : PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset = IntOffset(0, anchorSize.height)
    }
    Box {
        // The Popup is always composed. Whether the tooltip shows depends on infoPopupState, which
        // the ShowInfoPopup and HideInfoPopup actions toggle.
        Popup(popupPositionProvider = popupPositionProvider) {
            InfoTooltip(infoPopupState)
        }
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppLottieAnimation(R.raw.lottie_qualabex_loading, modifier.size(120.dp), true)
            Spacer(modifier = Modifier.height(24.dp))
            TaggedText(
                "We are generating your avatars...",
                Modifier.fillMaxWidth(),
                Color.Black,
                TextAlign.Center,
                LocalAppTypography.current.heading,
                listOf(TextTag("me_tag", HighlightStyle(bold = true, color = AppColors.Accent)))
            )
            Spacer(modifier = Modifier.height(8.dp))
            TaggedText(
                "The first time it will take a bit longer. Hold on!",
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { anchorSize = it.size },
                AppColors.SecondaryText,
                TextAlign.Center,
                LocalAppTypography.current.body
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Kotlin smart-casts waitingInfo to non-null inside this branch, because it equalled a
            // non-null enum value. Only low-priority queues get the skip-the-line option. A null
            // waitingInfo or any other queue type uses QueueProgressCard, with progress defaulting
            // to 0f and seconds possibly null.
            if (waitingInfo?.queueType == QueuePriority.LOW_PRIORITY) {
                LowPriorityQueueCard(waitingInfo.backendSeconds, onNotifyMeClick, onSkipLineClick)
            } else {
                QueueProgressCard(waitingInfo?.backendSeconds, waitingInfo?.progress ?: 0f, onNotifyMeClick)
            }
        }
    }
}

/**
 * Shows the first-run upload prompt, a tappable avatar tile and an upload button. The info tooltip
 * popup here is positioned from the button's measured height.
 */
@Composable
fun UploadPhotosContent(
    modifier: Modifier,
    onUploadClick: () -> Unit,
    infoPopupState: DialogState
) {
    // Here the anchor is the upload button at the bottom. The popup's y offset equals the button's
    // height in pixels, not its position, and anchorBounds is not used.
    var anchorSize by remember { mutableStateOf(IntSize(0, 0)) }
    val popupPositionProvider = object : PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset = IntOffset(0, anchorSize.height)
    }
    Box {
        Popup(popupPositionProvider = popupPositionProvider) {
            InfoTooltip(infoPopupState)
        }
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole 82 dp tile calls the same onUploadClick as the button, so both start the
            // upload flow. The layers are drawn in order: white circle, centred face drawable,
            // then the add badge in the bottom-end corner.
            Box(
                modifier = Modifier
                    .size(82.dp)
                    .clickable { onUploadClick() }
            ) {
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color.White)
                        .matchParentSize()
                )
                Image(
                    painter = painterResource(R.drawable.face_qualabex),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_small_add),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .clip(CircleShape)
                        .background(AppColors.Accent)
                        .padding(6.dp),
                    tint = Color.White
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            TaggedText(
                "Upload your photos to start using the app",
                Modifier.fillMaxWidth(),
                Color.Black,
                TextAlign.Center,
                LocalAppTypography.current.heading,
                listOf(TextTag("me_tag", HighlightStyle(color = AppColors.Accent)))
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "You need to take this step only once",
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.SecondaryText,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.body
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The button is always enabled and never shows loading. Its onGloballyPositioned call
            // is what feeds anchorSize for the tooltip popup above.
            AppButton(
                onUploadClick,
                "Upload Photos",
                R.drawable.ic_add,
                Modifier.onGloballyPositioned { anchorSize = it.size },
                ButtonType.PRIMARY_DEFAULT_BLACK,
                LocalAppTypography.current.button,
                shape = RoundedCornerShape(15.dp),
                contentPadding = PaddingValues(vertical = 14.dp),
                isEnabled = true,
                iconSize = 14.dp,
                iconSpacing = 10,
                isLoading = false
            )
        }
    }
}
