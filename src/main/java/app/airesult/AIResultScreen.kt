/*
 * Displays the outcome of an image generation as a Compose screen: a swipeable pager of zoomable
 * result images between a top bar and bottom action buttons, plus a set of dialogs layered over
 * it. AIResultScreen owns every dialog's visibility state and reacts to one-shot actions collected
 * from AIResultViewModel, showing or hiding dialogs, swapping survey and tip content and driving
 * the loading overlay. Every user gesture flows back as a call on the view model, whose state
 * decides what ResultContent renders. The loading overlay shares two MutableState values with a
 * coroutine: the coroutine writes progress and message index, and LoadingContent reads them. Each
 * ResultButton bundles click, icon, text and a ButtonType, and that type is compared with
 * state.loadingAction to decide which button shows a spinner.
 */
@file:OptIn(ExperimentalPagerApi::class, ExperimentalFoundationApi::class)

package app.airesult

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.viewmodel.CollectActions
import app.ui.components.CloseButton
import app.components.ConfirmDialog
import app.ui.components.VisibilityState as DialogState
import app.components.InfoDialog
import app.ui.components.RichTextTag as TextTag
import app.ui.components.rememberDialogState
import app.generation.model.AspectRatio
import app.generation.model.ContentType as GenerationType
import app.analytics4.EntryPoint as PaywallTrigger
import app.ui.text.TagStyle as TextStyleSpec
import app.theme.DawnShapes
import app.theme.LocalDawnColorScheme
import app.theme.LocalDawnTypography
import app.theme.color.DawnColors
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import com.dormevan.remini.DawnApp
import com.dormevan.remini.ui.airesult.AIResultViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Messages for the loading overlay, picked by loadingMessageIndex; that index must stay within 0
 * to 2, since LoadingContent indexes this list directly and any other value throws.
 */
val loadingMessages = listOf(
    "Analysing prompt...",
    "Generating images...",
    "Adjusting colors...",
)

/**
 * Root of the result screen; it wires dialogs, action handling, button definitions and back
 * handling around ResultContent, so it should be composed once per screen with the view model that
 * feeds it.
 */
@Composable
fun AIResultScreen(viewModel: AIResultViewModel) {
    // The result callback is empty: the launcher only opens system settings, and nothing is read
    // back when the user returns.
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    // Each dialog gets its own visibility state; the dialogs below read it, and the CollectActions
    // handler flips it with show and hide.
    val errorDialogState = rememberDialogState()
    val updateAppDialogState = rememberDialogState()
    val regenerateDialogState = rememberDialogState()
    val promptOptionsState = rememberDialogState()
    val loadingDialogState = rememberDialogState()
    val permissionDialogState = rememberDialogState()
    val cancelGenerationDialogState = rememberDialogState()
    val saveImageDialogState = rememberDialogState()
    // Refers to the job that animates the loading progress; it is set when ShowLoadingDialog
    // launches the animation and cancelled when any action ends the loading state.
    var loadingJob: Job? = null
    // Loading progress in the 0 to 1 range, written by the handler and by animateLoadingProgress
    // and read by LoadingContent; it starts just above zero at 0.01.
    var progress = remember { mutableStateOf(0.01f) }
    // Index into loadingMessages, reset to 0 every time the loading dialog opens.
    var loadingMessageIndex = remember { mutableStateOf(0) }

    InfoDialog(
        dialogState = errorDialogState,
        message = "Please check your internet connection and try again later",
        title = "Oops! Something went wrong",
    )
    // Both confirm and dismiss are routed to the view model rather than hiding the dialog here; it
    // disappears only when the view model later emits an action such as
    // HideCancelGenerationDialog.
    CancelGenerationDialog(
        showDialog = cancelGenerationDialogState,
        onConfirm = viewModel::onCancelGenerationClicked,
        onDismiss = viewModel::onDismissCancelGenerationClicked,
    )
    InfoDialog(
        dialogState = permissionDialogState,
        message = "Go to the settings and change the gallery permissions.",
        title = "Dawn AI needs access to your photos, media and files.",
        onConfirmClick = viewModel::onOpenSystemAppSettingsPressed,
        confirmButtonText = "Open Settings",
    )
    // Confirm hides the dialog before notifying the view model, while both dismiss paths notify
    // first and then hide, so the dialog is closed on every exit path without waiting for a
    // view-model action.
    ConfirmDialog(
        dialogState = regenerateDialogState,
        message = "Make sure you saved all the images you liked before proceeding.",
        confirmButtonText = "Generate Again",
        onConfirmClick = {
            regenerateDialogState.hide()
            viewModel.onGenerateAgainConfirmed()
        },
        dismissButtonText = "Go Back",
        onDismissClick = {
            viewModel.onGenerateAgainDismissed()
            regenerateDialogState.hide()
        },
        onDismissRequest = {
            viewModel.onGenerateAgainDismissed()
            regenerateDialogState.hide()
        },
        title = "Are you sure you want to re-generate the images?",
    )

    val publishDialogState = rememberDialogState()
    val featureNotReadyDialogState = rememberDialogState()
    // Confirming swaps this dialog for the feature-not-ready dialog and reports the confirmation;
    // dismissing only reports it, and the PublishDismissed action then hides both publish dialogs.
    ConfirmDialog(
        dialogState = publishDialogState,
        message = "Publish your image in our community feed and share your art with millions of people.",
        confirmButtonText = "Publish Artwork",
        onConfirmClick = {
            publishDialogState.hide()
            featureNotReadyDialogState.show()
            viewModel.onPublishArtworkConfirmed()
        },
        dismissButtonText = "No, Thanks",
        onDismissClick = viewModel::onDismissPublishClicked,
        onDismissRequest = viewModel::onDismissPublishClicked,
        title = "Do you want to be featured in the app?",
    )
    // Shown only from the publish confirmation above; closing it either way reports to the view
    // model, which can answer with PublishDismissed.
    InfoDialog(
        dialogState = featureNotReadyDialogState,
        message = "We are working on making this feature available soon. Stay tuned!",
        title = "This feature is not ready yet.",
        onDismissRequest = viewModel::onDismissPublishClicked,
        onConfirmClick = viewModel::onConfirmPublishClicked,
        confirmButtonText = "Ok, Got It",
    )
    InfoDialog(
        dialogState = updateAppDialogState,
        message = "To keep using Dawn ai, you need to update the app to the latest version.",
        title = "You need to update the app",
        onConfirmClick = viewModel::onUpdateAppClick,
        confirmButtonText = "Update Now",
    )

    val restartSuggestionDialogState = rememberDialogState()
    // Both buttons call the same view-model method, and the dialog closes when
    // DismissRestartSuggestionDialog arrives.
    RestartSuggestionDialog(
        showDialog = restartSuggestionDialogState,
        onReloadClick = viewModel::onCloseRestartSuggestionDialog,
        onDismiss = viewModel::onCloseRestartSuggestionDialog,
    )

    val surveyDialogState = rememberDialogState()
    // Default survey used until a ShowResultsFeedbackDialog action replaces it; each answer lambda
    // ignores its Int argument and reports a fixed answer number 1, 2 or 3 by position.
    var survey = remember {
        mutableStateOf(
            Survey(
                "What do you think of the results?",
                listOf(
                    "They are very cool! \ud83d\ude0d" to { _: Int -> viewModel.onSurveyAnswered(1) },
                    "They could be better \ud83d\ude14" to { _: Int -> viewModel.onSurveyAnswered(2) },
                    "I don't like them \u2639\ufe0f" to { _: Int -> viewModel.onSurveyAnswered(3) },
                ),
            )
        )
    }
    // Dismissing the survey goes through the same view-model call as the tips dialog and the back
    // handler.
    FeedbackDialog(
        showDialog = surveyDialogState,
        survey = survey.value,
        onDismiss = { viewModel.onFeedbackDismissed() },
    )

    val tipsDialogState = rememberDialogState()
    // Default tips list; the ShowResultsSuggestionDialog handler replaces it before the dialog is
    // shown. Each paragraph is paired with the tags that style its marked spans, and an empty tag
    // list means plain text.
    var suggestions = remember {
        mutableStateOf(
            listOf(
                Tip(
                    " \ud83d\udc69\u200d\ud83c\udfeb Increase the trasformation level!",
                    listOf(
                        "When generating from sketch, you can set the {bold}transformation{/bold}. The higher the value, the more the result will differ from the original." to
                            listOf(TextTag("bold", TextStyleSpec(bold = true))),
                        "We recommend keeping an high level of transformation in the first iterations, and to lower it the more you get close to the final result." to
                            emptyList(),
                    ),
                )
            )
        )
    }
    // Confirming an edit and both close paths call the view model, which later emits
    // HideSuggestionDetails to hide this dialog.
    EditTipsDialog(
        showDialog = tipsDialogState,
        suggestions = suggestions.value,
        onEditSelected = { viewModel.onTipsConfirmed() },
        onClose = { viewModel.onFeedbackDismissed() },
        onDismiss = { viewModel.onFeedbackDismissed() },
        properties = DialogProperties(),
    )

    // The loading overlay is a full-screen dialog so it covers the whole result screen while
    // generation runs.
    if (loadingDialogState.isVisible) {
        // Back press is allowed and forwarded to onBackCalled, but outside taps are ignored, so
        // the overlay is left only by back or by an action that hides it.
        Dialog(
            onDismissRequest = viewModel::onBackCalled,
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false),
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = DawnColors.dialogOverlay,
            ) {
                LoadingContent(progress, loadingMessageIndex)
            }
        }
    }

    // The save dialog is composed only when watermarking is on; with it off, ShowSaveDialog still
    // flips saveImageDialogState, but nothing is drawn.
    if (viewModel.state.isWatermarkEnabled) {
        SaveImageDialog(
            dialogState = saveImageDialogState,
            onDismissRequest = viewModel::onDismissSaveImage,
            onSaveWithLogoRequest = viewModel::onConfirmSaveImageWithLogo,
            onRemoveLogoRequest = { viewModel.onProClicked(PaywallTrigger.REMOVE_WATERMARK) },
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
        )
    }

    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    // Turns the swipe hint off once the last page is shown; with 3 images, page index 2 gives 2 +
    // 1 == 3. This runs during composition, so it repeats on each recomposition while that page
    // stays current.
    if (pagerState.currentPage + 1 == pagerState.pageCount) {
        viewModel.setSwipeHintVisible(false)
    }
    val context = LocalContext.current

    // Handles one-shot actions from the view model. The shared cleanup block runs before the when,
    // so every action outside the exclusion list, ShowLoadingDialog included, first closes the
    // loading state and then applies its own branch.
    CollectActions(viewModel) { action ->
        // Any action other than these ends the loading state.
        if (action !in listOf(
                AIResultAction.HideLoadingDialog,
                AIResultAction.ShowDiscardDialog,
                AIResultAction.HideCancelGenerationDialog,
            )
        ) {
            // Jumping to 1 makes LoadingContent finish the bar with its short 100 ms tween instead
            // of the 3000 ms one.
            progress.value = 1f
            // Stops animateLoadingProgress so it cannot write progress or message index again
            // after the overlay is closed.
            loadingJob?.cancel()
            cancelGenerationDialogState.hide()
            loadingDialogState.hide()
        }
        // Branches that only toggle a dialog rely on the dialog's own composable reading the
        // changed state on the next recomposition.
        when (action) {
            // Opens the system details page for this app's own package through the standard
            // application details settings action, so the user can change storage permissions
            // there.
            AIResultAction.OpenSystemAppSettings -> settingsLauncher.launch(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:${context.packageName}"),
                )
            )
            AIResultAction.ShowRestartSuggestionDialog -> restartSuggestionDialogState.show()
            AIResultAction.DismissRestartSuggestionDialog -> restartSuggestionDialogState.hide()
            AIResultAction.ShowPublishDialog -> publishDialogState.show()
            AIResultAction.PublishDismissed -> {
                publishDialogState.hide()
                featureNotReadyDialogState.hide()
            }
            is AIResultAction.ShowResultsFeedbackDialog -> {
                // Only RESULTS and SKETCH replace the survey; any other type keeps the current
                // survey, and the dialog is shown in every case.
                when (action.type) {
                    SurveyType.RESULTS -> survey.value = Survey(
                        "What do you think of the results?",
                        listOf(
                            "They are very cool! \ud83d\ude0d" to { _: Int -> viewModel.onSurveyAnswered(1) },
                            "They could be better \ud83d\ude14\ufe0f" to { _: Int -> viewModel.onSurveyAnswered(2) },
                            "I don't like them \u2639\ufe0f" to { _: Int -> viewModel.onSurveyAnswered(3) },
                        ),
                    )
                    SurveyType.SKETCH -> survey.value = Survey(
                        "What's wrong with the images?",
                        listOf(
                            "The sketch didn't change much \ud83e\udd14" to { _: Int -> viewModel.onSurveyAnswered(1) },
                            "My drawing got worse \ud83d\ude28" to { _: Int -> viewModel.onSurveyAnswered(2) },
                            "It's not what I wanted \ud83d\ude14\ufe0f" to { _: Int -> viewModel.onSurveyAnswered(3) },
                        ),
                    )
                    else -> Unit
                }
                // Showing after the assignment means the dialog opens with the survey chosen
                // above.
                surveyDialogState.show()
            }
            AIResultAction.CloseDialogs -> surveyDialogState.hide()
            is AIResultAction.ShowResultsSuggestionDialog -> {
                // Each tips type replaces the whole suggestions list; DESCRIBE_AND_EDIT is the
                // only one that produces two tips.
                when (action.type) {
                    TipsType.INCREASE_TRANSFORMATION -> suggestions.value = listOf(
                        Tip(
                            "\ud83d\udc69\u200d\ud83c\udfeb Increase the transformation level!",
                            listOf(
                                "When generating from sketch, you can set the {bold}transformation{/bold}. The higher the value, the more the result will differ from the original." to
                                    listOf(TextTag("bold", TextStyleSpec(bold = true))),
                                "We recommend keeping an high level of transformation in the first iterations, and to lower it the more you get close to the final result." to
                                    emptyList(),
                            ),
                        )
                    )
                    TipsType.DECREASE_TRANSFORMATION -> suggestions.value = listOf(
                        Tip(
                            "\ud83d\udc69\u200d\ud83c\udfeb Decrease the transformation level!",
                            listOf(
                                "When generating from sketch, you can set the {bold}transformation{/bold}. The higher the value, the more the result will differ from the original." to
                                    listOf(TextTag("bold", TextStyleSpec(bold = true))),
                                "If you\u2019re drawing is already at a good level, we recommend you to keep a lower level of transformation." to
                                    emptyList(),
                            ),
                        )
                    )
                    TipsType.DESCRIBE_AND_EDIT -> suggestions.value = listOf(
                        Tip(
                            " \ud83d\udcdd Describe the drawing",
                            listOf(
                                "Sketches need to be accompanied by an accurate description. A good example can be:" to
                                    emptyList(),
                                "{italic}\u201cA lion seated in the jungle at night, moon and stars in the blue sky, tropical plants all around the lion\u201d{/italic}" to
                                    listOf(TextTag("italic", TextStyleSpec(isItalic = true))),
                            ),
                        ),
                        Tip(
                            " \u200d\ud83e\ude84 Edit your image",
                            listOf(
                                "Use the magic wand at the top-left corner to edit the details of your image that you don't like. You will be able to replace, erase or sketch some parts. Once you\u2019ve done, resubmit the image and get more results." to
                                    emptyList(),
                            ),
                        ),
                    )
                }
                // Shown after suggestions.value is set, so the dialog opens with the new tips.
                tipsDialogState.show()
            }
            AIResultAction.HideSuggestionDetails -> tipsDialogState.hide()
            AIResultAction.ShowErrorDialog -> errorDialogState.show()
            AIResultAction.ShowStoragePermissionDialog -> permissionDialogState.show()
            AIResultAction.PermissionGranted -> permissionDialogState.hide()
            AIResultAction.ShowSaveDialog -> saveImageDialogState.show()
            AIResultAction.HideSaveDialog -> saveImageDialogState.hide()
            AIResultAction.ShowReloadImagesDialog -> regenerateDialogState.show()
            AIResultAction.ShowUpdateAppDialog -> updateAppDialogState.show()
            // Resets progress to 0.01 and the message to the first entry after the shared cleanup
            // has set progress to 1, then starts a fresh animation. The reset keeps a restart from
            // beginning at a full bar.
            AIResultAction.ShowLoadingDialog -> {
                progress.value = 0.01f
                loadingMessageIndex.value = 0
                loadingDialogState.show()
                // The job is kept so a later hide or cleanup action can cancel it.
                loadingJob = scope.launch { animateLoadingProgress(progress, loadingMessageIndex) }
            }
            // HideLoadingDialog is on the exclusion list, so its own branch repeats the cancel and
            // the jump to 1 itself.
            AIResultAction.HideLoadingDialog -> {
                loadingJob?.cancel()
                progress.value = 1f
                // Hiding runs in a coroutine through hideLoadingDialog rather than calling hide
                // directly as the cleanup block does.
                scope.launch { hideLoadingDialog(loadingDialogState) }
                cancelGenerationDialogState.hide()
            }
            // Opens the store listing for this app's own package name; if that fails, the callback
            // reports onUpdateAppFailed to the view model.
            AIResultAction.OpenPlayStore -> {
                val packageName = context.packageName
                openPlayStore(context, packageName) { viewModel.onUpdateAppFailed() }
            }
            AIResultAction.HidePromptOptions -> promptOptionsState.hide()
            AIResultAction.ShowPromptOptions -> promptOptionsState.show()
            // Scrolling suspends, so it runs in the screen's coroutine scope rather than inside
            // the action handler.
            AIResultAction.ScrollToFirstImage -> scope.launch { scrollPager(pagerState) }
            AIResultAction.HideCancelGenerationDialog -> cancelGenerationDialogState.hide()
            AIResultAction.ShowDiscardDialog -> cancelGenerationDialogState.show()
            AIResultAction.ShowSubmitSuccessToast -> Toast.makeText(
                context,
                "Changes applied to the image",
                Toast.LENGTH_SHORT
            ).show()
            else -> Unit
        }
    }

    // Reload reuses the view model method directly; its ButtonType RELOADING matches neither the
    // save spinner check nor the share spinner check.
    val reloadButton = ResultButton(
        viewModel::onReloadImageSelected,
        R.drawable.ic_redo_circle,
        "Re-create",
        ButtonType.RELOADING,
    )
    // Share reads the page shown now. The cast to Result holds because this button is drawn only
    // in ResultContent's Result branch; in any other state the cast would throw.
    val shareButton = ResultButton(
        {
            val result = viewModel.state as AIResultState.Result
            // Guards against a page index past the end of images, for example an empty list with
            // currentPage 0, which would otherwise throw.
            if (pagerState.currentPage < result.images.size) {
                // The fourth argument is true when the image has no local copy yet, so the view
                // model gets only the remote displayUrl to work from; the fifth is always true
                // here.
                viewModel.onShareImageClicked(
                    context,
                    pagerState.currentPage,
                    result.images[pagerState.currentPage].displayUrl,
                    result.images[pagerState.currentPage].localUri == null,
                    true,
                )
            }
        },
        R.drawable.ic_share,
        "Share",
        ButtonType.SHARING,
    )
    // Publish uses ButtonType.SHARING like share, so whichever button fills the share slot shows a
    // spinner when a SHARING action is loading.
    val publishButton = ResultButton(
        viewModel::onPublishClicked,
        R.drawable.ic_external_link,
        "Publish",
        ButtonType.SHARING,
    )
    // Mirrors the share button with the same Result cast and page-bounds guard; its SAVING type is
    // what ResultTopBar compares with loadingAction to show the save spinner.
    val saveButton = ResultButton(
        {
            val result = viewModel.state as AIResultState.Result
            if (pagerState.currentPage < result.images.size) {
                viewModel.onSaveImageClicked(
                    pagerState.currentPage,
                    result.images[pagerState.currentPage].displayUrl,
                    result.images[pagerState.currentPage].localUri == null,
                    true,
                )
            }
        },
        R.drawable.ic_download,
        "Save",
        ButtonType.SAVING,
    )
    // Pro has no ButtonType because its button never shows a loading state; it opens the paywall
    // with the result-screen trigger.
    val proButton = ResultButton(
        { viewModel.onProClicked(PaywallTrigger.RESULT_SCREEN) },
        R.drawable.ic_premium,
        "Pro",
        null,
    )

    // The share slot holds either publish or share, chosen from isPublishEnabled on each
    // recomposition; all other input is forwarded straight to view-model calls.
    Surface {
        ResultContent(
            state = viewModel.state,
            pagerState = pagerState,
            promptOptionsState = promptOptionsState,
            alignment = Alignment.BottomStart,
            saveButton = saveButton,
            proButton = proButton,
            reloadButton = reloadButton,
            shareButton = if (viewModel.state.isPublishEnabled) publishButton else shareButton,
            onCloseClick = { viewModel.onCloseClicked() },
            onInfoClick = { viewModel.onInfoClicked() },
            onImageLoadFailed = { viewModel.onImageLoadFailed() },
            onImageClick = { viewModel.onImageClicked(it) },
            onImageSaved = { viewModel.onImageSaved() },
            onResubmitClick = { viewModel.onResubmitClicked() },
            onVariationClick = { viewModel.onVariationClicked(it) },
            onPromptOptionsDismiss = { viewModel.onPromptOptionsDismissed() },
            onSecondaryActionClick = { viewModel.onSecondaryActionClicked() },
            onMoreClick = { viewModel.onMoreClicked() },
        )
    }

    // Back always reaches onBackCalled; when the survey or tips dialog is open, the feedback
    // dismissal is reported first, so the view model sees both calls in that order.
    BackHandler {
        if (surveyDialogState.isVisible || tipsDialogState.isVisible) {
            viewModel.onFeedbackDismissed()
        }
        viewModel.onBackCalled()
    }
}

/**
 * Top row with close on the left and info, pro and save on the right; loadingAction decides
 * whether save is active, disabled or spinning.
 */
@Composable
fun ResultTopBar(
    state: AIResultState,
    onCloseClick: () -> Unit,
    onInfoClick: () -> Unit,
    loadingAction: LoadingAction?,
    saveButton: ResultButton,
    proButton: ResultButton,
) {
    // The 40 dp top padding keeps the row below the status bar area.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 40.dp, bottom = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CloseButton(color = DawnColors.primary, onClick = onCloseClick)
        // Only non-premium users see the pro button, so only they need the matching empty box on
        // the left.
        if (!state.isPremium) {
            // Invisible placeholder that balances the buttons on the right side
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center,
            ) {}
            Spacer(Modifier.width(12.dp))
        }
        // An invisible info icon balances the visible info button on the right, which is shown for
        // the same non-text generation types.
        if (state.generationType != GenerationType.TEXT) {
            Spacer(Modifier.size(12.dp))
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.size(50.dp),
                tint = Color.Transparent,
            )
        }
        // Together the two weighted spacers take all remaining width, pushing the right-hand group
        // to the end of the row.
        Spacer(Modifier.weight(1f))
        Spacer(Modifier.weight(1f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (state.generationType != GenerationType.TEXT) {
                IconButton(onClick = onInfoClick, modifier = Modifier.size(24.dp)) {
                    Icon(painter = painterResource(R.drawable.ic_info), contentDescription = null)
                }
                Spacer(Modifier.size(12.dp))
            }
            // The pro box has the same 50 dp size and 12 dp corners as the save box, and the left
            // placeholder copies that size.
            if (!state.isPremium) {
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(DawnColors.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    IconButton(onClick = proButton.onClick) {
                        Icon(
                            painter = painterResource(proButton.icon),
                            contentDescription = proButton.text,
                            modifier = Modifier.padding(0.dp),
                            tint = DawnColors.highlight,
                        )
                    }
                }
                Spacer(Modifier.width(12.dp))
            }
            // The save box turns the accent container colour whenever any action is loading, not
            // only a save.
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (loadingAction != null) DawnColors.accentContainer else DawnColors.primary),
                contentAlignment = Alignment.Center,
            ) {
                // With an action loading, save either shows a spinner for its own type or a
                // disabled icon, so no second action can start from this button meanwhile.
                if (loadingAction != null) {
                    // A spinner appears only when the loading type equals SAVING; for example, a
                    // SHARING load leaves the disabled save icon here.
                    if (loadingAction.type == saveButton.type) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = DawnColors.accent,
                            strokeWidth = 2.5.dp,
                        )
                    } else {
                        // The empty click handler keeps the button's look while ignoring taps
                        // until loading ends.
                        IconButton(onClick = {}) {
                            Icon(
                                painter = painterResource(saveButton.icon),
                                contentDescription = saveButton.text,
                                modifier = Modifier.padding(0.dp).size(24.dp),
                                tint = DawnColors.accent,
                            )
                        }
                    }
                } else {
                    IconButton(onClick = saveButton.onClick) {
                        Icon(
                            painter = painterResource(saveButton.icon),
                            contentDescription = saveButton.text,
                            modifier = Modifier.padding(0.dp),
                            tint = Color.White,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Bottom row of two equal-width buttons, reload and the share slot; the share slot turns into a
 * disabled, possibly spinning button while any action loads.
 */
@Composable
fun ResultBottomButtons(
    pagerState: PagerState,
    result: AIResultState.Result,
    loadingAction: LoadingAction?,
    reloadButton: ResultButton,
    shareButton: ResultButton,
    modifier: Modifier = Modifier,
) {
    Row(modifier.fillMaxWidth()) {
        pagerState.currentPage
        val context = LocalContext.current
        // Reload is always clickable, even while another action is loading.
        Button(
            onClick = reloadButton.onClick,
            modifier = Modifier.padding(end = 8.dp).weight(1f),
            elevation = null,
            shape = RoundedCornerShape(15.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            contentPadding = PaddingValues(16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = reloadButton.text,
                    modifier = Modifier.padding(end = 13.dp),
                    color = DawnColors.primary,
                    textAlign = TextAlign.Center,
                    style = LocalDawnTypography.current.button,
                )
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(reloadButton.icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = DawnColors.primary,
                )
            }
        }
        // This checks result.loadingAction while the spinner below checks the loadingAction
        // parameter; ResultContent passes state.loadingAction for both, so they agree.
        if (result.loadingAction != null) {
            Button(
                onClick = {},
                modifier = Modifier.padding(start = 8.dp).weight(1f),
                elevation = null,
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = DawnColors.surfaceVariant),
                contentPadding = PaddingValues(16.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = shareButton.text,
                        modifier = Modifier.padding(end = 13.dp),
                        color = DawnColors.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = LocalDawnTypography.current.button,
                    )
                    Spacer(Modifier.weight(1f))
                    // The spinner replaces the icon only when the loading type is SHARING; for a
                    // SAVING load the share button stays disabled and shows its icon.
                    if (loadingAction?.type == shareButton.type) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = DawnColors.onSurfaceVariant,
                            strokeWidth = 2.5.dp,
                        )
                    } else {
                        Icon(
                            painter = painterResource(shareButton.icon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = DawnColors.onSurfaceVariant,
                        )
                    }
                }
            }
        } else {
            // The idle share button uses the surface colour and black content, unlike the muted
            // loading variant above.
            Button(
                onClick = shareButton.onClick,
                modifier = Modifier.padding(start = 8.dp).weight(1f),
                elevation = null,
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = DawnColors.surface),
                contentPadding = PaddingValues(16.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = shareButton.text,
                        modifier = Modifier.padding(end = 13.dp),
                        color = Color.Black,
                        textAlign = TextAlign.Start,
                        style = LocalDawnTypography.current.button,
                    )
                    Spacer(Modifier.weight(1f))
                    Icon(
                        painter = painterResource(shareButton.icon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.Black,
                    )
                }
            }
        }
    }
}

/**
 * Confirmation shown when the user tries to leave while images are generating; the title and
 * confirm label come from string resources and the rest is inline text.
 */
@Composable
fun CancelGenerationDialog(
    showDialog: DialogState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val title = stringResource(R.string.enhance_processing_exit_dialog_title)
    // Both the dismiss button and a dismiss request call onDismiss, and tapping outside also
    // dismisses.
    ConfirmDialog(
        dialogState = showDialog,
        message = "If you exit now, you won't be able to see the results.",
        confirmButtonText = stringResource(R.string.enhance_processing_exit_button),
        onConfirmClick = onConfirm,
        dismissButtonText = "No, Keep Generating",
        modifier = Modifier.padding(horizontal = 35.dp),
        onDismissClick = onDismiss,
        onDismissRequest = onDismiss,
        title = title,
        properties = DialogProperties(dismissOnClickOutside = true),
    )
}

/**
 * Horizontal pager with one card per result image, sized to the generation aspect ratio with a
 * page transition applied to each card.
 */
@Composable
fun ResultPager(
    aspectRatio: AspectRatio,
    images: List<AIResultState.ResultImage>,
    prompts: List<String>,
    selectedImages: Set<String>,
    modifier: Modifier,
    onImageLoadFailed: () -> Unit,
    onImageClick: (Int) -> Unit,
    pagerState: PagerState,
) {
    // The 30 dp side padding lets neighbouring pages show at the edges, and the 16 dp spacing
    // separates them.
    HorizontalPager(
        count = images.size,
        modifier = modifier,
        state = pagerState,
        itemSpacing = 16.dp,
        contentPadding = PaddingValues(start = 30.dp, end = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { page ->
        val ratio = when (aspectRatio) {
            // Aspect ratio is width over height: a 300 dp wide vertical card is 450 dp tall, a
            // horizontal one 200 dp tall, and a square one 300 dp.
            AspectRatio.VERTICAL -> 2f / 3f
            AspectRatio.HORIZONTAL -> 1.5f
            AspectRatio.SQUARE -> 1f
        }
        // Clipping and the card shape use the same 10 dp corners, so the transformed layer keeps
        // rounded edges.
        Card(
            modifier = Modifier
                .aspectRatio(ratio)
                .clip(RoundedCornerShape(10.dp))
                .graphicsLayer { applyPageTransition(this@HorizontalPager, page) },
            shape = RoundedCornerShape(10.dp),
        ) {
            // Receives the full image and prompt lists with the page index, so the item picks its
            // own entry.
            ResultPagerItem(images, page, pagerState, onImageLoadFailed, prompts, onImageClick)
        }
    }
}

/**
 * Loading overlay content: one message and a determinate ring whose value eases toward the shared
 * progress state.
 */
@Composable
fun LoadingContent(
    progress: MutableState<Float>,
    loadingMessageIndex: MutableState<Int>,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    progressColor: Color = DawnColors.highlight,
    trackColor: Color = DawnColors.surface,
) {
    // The last step completes quickly, the others advance slowly
    val animatedProgress = animateFloatAsState(
        targetValue = progress.value,
        animationSpec = tween(
            durationMillis = if (progress.value == 1f) 100 else 3000,
            easing = LinearEasing,
        ),
    )
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Throws if loadingMessageIndex is outside 0 to 2.
            Text(
                text = loadingMessages[loadingMessageIndex.value],
                color = textColor,
                style = LocalDawnTypography.current.body,
            )
            Spacer(Modifier.height(32.dp))
            // Width 108 dp with a 1:1 aspect ratio gives a 108 by 108 dp ring, clipped to a
            // circle.
            CircularProgressIndicator(
                progress = animatedProgress.value,
                modifier = Modifier.width(108.dp).clip(CircleShape).aspectRatio(1f),
                color = progressColor,
                backgroundColor = trackColor,
            )
        }
    }
}

/**
 * Floating card with two rows, resubmit and variation, both acting on the current pager page
 * through the given callbacks.
 */
@Composable
fun PromptOptionsBar(
    modifier: Modifier,
    state: AIResultState,
    onResubmitClick: () -> Unit,
    pagerState: PagerState,
    onVariationClick: (Int) -> Unit,
) {
    Surface(
        modifier = modifier.wrapContentSize(),
        shape = RoundedCornerShape(15.dp),
        color = Color.White,
    ) {
        Column {
            // Taps are caught with detectTapGestures rather than a clickable, so there is no
            // ripple feedback.
            Row(
                modifier = Modifier
                    .pointerInput(Unit) { detectTapGestures(onTap = { onResubmitClick() }) }
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_resubmit),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 10.dp).size(24.dp),
                    tint = Color.Black,
                )
                Text(
                    text = state.resubmitButtonText,
                    style = LocalDawnTypography.current.label,
                )
            }
            Divider(
                modifier = Modifier.padding(horizontal = 15.dp),
                color = DawnColors.divider,
            )
            // The safe cast lets the bar be composed with any state; outside Result, prompt is
            // null and the variation row is dimmed.
            val result = state as? AIResultState.Result
            // getOrNull yields null when there are fewer prompts than pages, for example 2 prompts
            // while page 3 is shown.
            val prompt = result?.prompts?.getOrNull(pagerState.currentPage)
            // Dimming to 0.2 alpha is visual only; the tap handler below checks only that the
            // state is a Result, not that a prompt exists.
            Row(
                modifier = Modifier
                    .pointerInput(Unit) {
                        detectTapGestures(onTap = {
                            if (result != null) onVariationClick(pagerState.currentPage)
                        })
                    }
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .alpha(if (!prompt.isNullOrEmpty()) 1f else 0.2f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_variation),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 10.dp).size(24.dp),
                    tint = Color.Black,
                )
                Text(
                    text = state.variationButtonText,
                    style = LocalDawnTypography.current.label,
                )
            }
        }
    }
}

/**
 * Shows the restart suggestion in a scrollable dialog while its state is visible; by default back
 * dismisses it and outside taps do not.
 */
@Composable
fun RestartSuggestionDialog(
    showDialog: DialogState,
    onReloadClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false),
) {
    // Nothing is composed while hidden, so the content's local state is rebuilt each time the
    // dialog opens.
    if (showDialog.isVisible) {
        Dialog(onDismissRequest = onDismiss, properties = properties) {
            Surface(
                modifier = modifier.verticalScroll(rememberScrollState()),
                shape = DawnShapes.dialog,
                color = LocalDawnColorScheme.current.dialogBackground,
            ) {
                RestartSuggestionDialogContent(onReloadClick)
            }
        }
    }
}

/**
 * Hosts the survey in a centred dialog; answers are handled by the callbacks inside Survey, and
 * only dismissal is passed in.
 */
@Composable
fun FeedbackDialog(
    showDialog: DialogState,
    survey: Survey,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
) {
    if (showDialog.isVisible) {
        // The full-size box fills the dialog window and centres the surface in it.
        Dialog(onDismissRequest = onDismiss, properties = properties) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Surface(
                    shape = DawnShapes.dialog,
                    color = LocalDawnColorScheme.current.dialogBackground,
                ) {
                    FeedbackDialogContent(survey)
                }
            }
        }
    }
}

/**
 * Tips dialog shown while its state is visible; the content gets the list of tips and the edit and
 * close callbacks.
 */
@Composable
fun EditTipsDialog(
    showDialog: DialogState,
    suggestions: List<Tip>,
    onEditSelected: () -> Unit,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
) {
    if (showDialog.isVisible) {
        Dialog(onDismissRequest = onDismiss, properties = properties) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // Vertical scroll lets long tip lists, such as the two-tip case, fit on short
                // screens.
                Surface(
                    modifier = modifier.verticalScroll(rememberScrollState()),
                    shape = DawnShapes.dialog,
                    color = LocalDawnColorScheme.current.dialogBackground,
                ) {
                    EditTipsDialogContent(suggestions, onEditSelected, onClose)
                }
            }
        }
    }
}

/**
 * Save-options dialog offering to save with the logo or to remove it; tapping the empty area
 * around the card dismisses it.
 */
@Composable
fun SaveImageDialog(
    dialogState: DialogState,
    onDismissRequest: () -> Unit,
    onSaveWithLogoRequest: (Boolean) -> Unit,
    onRemoveLogoRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
) {
    if (dialogState.isVisible) {
        Dialog(onDismissRequest = onDismissRequest, properties = properties) {
            // The full-size box fills the dialog window, and its click handler without indication
            // turns any tap outside the card into onDismissRequest.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onDismissRequest() },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Surface(
                    modifier = modifier.verticalScroll(rememberScrollState()),
                    shape = DawnShapes.dialog,
                    color = LocalDawnColorScheme.current.dialogBackground,
                ) {
                    SaveImageDialogContent(onSaveWithLogoRequest, onRemoveLogoRequest)
                }
            }
        }
    }
}

/**
 * Small 16 dp spinner composed only while visible is true; the caller's modifier positions it.
 */
@Composable
fun LoadingIndicator(
    visible: Boolean,
    modifier: Modifier,
) {
    if (visible) {
        CircularProgressIndicator(
            modifier = modifier.size(16.dp),
            color = DawnColors.onSurfaceVariant,
            strokeWidth = 2.5.dp,
        )
    }
}

/**
 * Chooses the screen body from state: a spinner for Loading, the full result layout for Result,
 * and nothing for any other state.
 */
@Composable
fun ResultContent(
    state: AIResultState,
    pagerState: PagerState,
    promptOptionsState: DialogState,
    alignment: Alignment,
    saveButton: ResultButton,
    proButton: ResultButton,
    reloadButton: ResultButton,
    shareButton: ResultButton,
    onCloseClick: () -> Unit,
    onInfoClick: () -> Unit,
    onImageLoadFailed: () -> Unit,
    onImageClick: (Int) -> Unit,
    onImageSaved: () -> Unit,
    onResubmitClick: () -> Unit,
    onVariationClick: (Int) -> Unit,
    onPromptOptionsDismiss: () -> Unit,
    onSecondaryActionClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // The when has an else branch, so adding a new state shows an empty screen instead of failing.
    when (state) {
        is AIResultState.Loading -> {
            // Initial loading before any result exists, separate from the loading overlay dialog.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(30.dp).padding(4.25.dp),
                        strokeWidth = 3.5.dp,
                    )
                }
            }
        }

        is AIResultState.Result -> {
            // While the prompt options are open, a tap anywhere closes them
            val contentModifier = if (promptOptionsState.isVisible) {
                Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) { detectTapGestures(onTap = { onPromptOptionsDismiss() }) }
            } else {
                Modifier.fillMaxSize()
            }
            // The outer box takes the tap-to-dismiss modifier so taps outside the prompt options
            // close them.
            Box(contentModifier) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Top bar, weighted middle area and bottom buttons are stacked with
                    // SpaceBetween, so the middle area takes the height the other two leave.
                    ResultTopBar(state, onCloseClick, onInfoClick, state.loadingAction, saveButton, proButton)
                    // The middle box also serves as the anchor for PromptOptionsBar, which is
                    // drawn over the pager rather than pushing it.
                    Box(Modifier.weight(1f).fillMaxHeight()) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The pager gets an empty set for selectedImages.
                                ResultPager(
                                    state.aspectRatio,
                                    state.images,
                                    state.prompts,
                                    emptySet(),
                                    Modifier.padding(top = 20.dp),
                                    onImageLoadFailed,
                                    onImageClick,
                                    pagerState,
                                )
                            }
                            // Page dots share pagerState with the pager, so they follow swipes and
                            // programmatic scrolls.
                            HorizontalPagerIndicator(
                                pagerState = pagerState,
                                modifier = Modifier.padding(top = 24.dp),
                                activeColor = DawnColors.highlight,
                                inactiveColor = DawnColors.surface,
                                spacing = 10.dp,
                            )
                            // When the secondary action is hidden, a spacer with the same padding
                            // and 60 dp height takes its place, so the pager does not resize when
                            // it appears or disappears.
                            if (state.isSecondaryActionVisible) {
                                Button(
                                    onClick = onSecondaryActionClick,
                                    modifier = Modifier
                                        .fillMaxWidth(1f)
                                        .padding(horizontal = 20.dp)
                                        .padding(top = 25.dp, bottom = 15.dp)
                                        .height(60.dp),
                                    elevation = null,
                                    shape = RoundedCornerShape(15.dp),
                                    border = BorderStroke(1.dp, DawnColors.divider),
                                    colors = ButtonDefaults.buttonColors(backgroundColor = DawnColors.secondaryButton),
                                    contentPadding = PaddingValues(16.dp),
                                ) {
                                    SecondaryActionButtonContent(state, onSecondaryActionClick)
                                }
                            } else {
                                // Keep this spacer's padding and height in step with the button
                                // above, or the layout jumps when visibility changes.
                                Spacer(
                                    Modifier
                                        .padding(horizontal = 20.dp)
                                        .padding(top = 25.dp, bottom = 15.dp)
                                        .height(60.dp)
                                )
                            }
                            // This runs once each time isImageSaved becomes true, not on every
                            // recomposition.
                            if (state.isImageSaved) {
                                // Uses the application context from DawnApp rather than
                                // LocalContext for the toast.
                                LaunchedEffect(Unit) {
                                    Toast.makeText(
                                        DawnApp.appContext,
                                        "Image stored in the Gallery!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // Reports the save after the toast so the view model can act
                                    // on it once per save.
                                    onImageSaved()
                                }
                            }
                        }
                        // Composed only while the prompt options are visible; its position comes
                        // from the alignment passed to ResultContent.
                        if (promptOptionsState.isVisible) {
                            PromptOptionsBar(
                                Modifier.align(alignment).padding(20.dp),
                                state,
                                onResubmitClick,
                                pagerState,
                                onVariationClick,
                            )
                        }
                    }
                    // Gets state.loadingAction both inside result and as loadingAction, so its two
                    // loading checks agree.
                    ResultBottomButtons(
                        pagerState,
                        state,
                        state.loadingAction,
                        reloadButton,
                        shareButton,
                        Modifier.padding(bottom = 20.dp).padding(horizontal = 20.dp),
                    )
                }
            }
        }

        else -> Unit
    }
}

/**
 * Result image that can be zoomed and panned, reset by a tap, and shows a spinner until the image
 * loads; note that modifier applies to the image itself, not to the outer box.
 */
@Composable
fun ZoomableImage(
    modifier: Modifier = Modifier,
    image: AIResultState.ResultImage,
    minScale: Float = 1f,
    maxScale: Float = 3f,
    contentScale: ContentScale = ContentScale.Fit,
    isTranslationEnabled: Boolean = false,
    isZoomEnabled: Boolean = true,
    pagerState: PagerState,
    onLoadError: () -> Unit,
) {
    // Current zoom factor, starting at 1 for no zoom; the tap handler resets it to 1.
    val scale = remember { mutableStateOf(1f) }
    // Scale kept between gestures, passed to both the gesture handler and applyZoom.
    val previousScale = remember { mutableStateOf(1f) }
    val offsetX = remember { mutableStateOf(0f) }
    val offsetY = remember { mutableStateOf(0f) }
    val scope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    // The surfaceVariant background fills the space the image does not cover while loading or when
    // letterboxed.
    Box(
        modifier = Modifier
            .background(DawnColors.surfaceVariant, RectangleShape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    scale.value = 1f
                    offsetX.value = 0f
                    offsetY.value = 0f
                },
            )
            .pointerInput(Unit) {
                // Gestures update scale, offsets and previousScale, and the graphics layer reads
                // them back; pointerInput is keyed on Unit, so a change to isZoomEnabled after the
                // first composition does not restart this block.
                handleZoomGestures(isZoomEnabled, scale, scope, offsetX, offsetY, previousScale)
            },
    ) {
        // Starts true so the spinner shows before the first load callback fires.
        var isLoading = remember { mutableStateOf(true) }
        // Loads displayUrl; each load callback updates isLoading, and an error also calls
        // onLoadError so the view model hears of the failure.
        AsyncImage(
            model = image.displayUrl,
            contentDescription = null,
            modifier = modifier
                .align(Alignment.Center)
                .graphicsLayer {
                    // Applies scale and offsets inside the graphics layer, with minScale and
                    // maxScale bounding the zoom range.
                    applyZoom(
                        isZoomEnabled,
                        minScale,
                        maxScale,
                        scale,
                        isTranslationEnabled,
                        previousScale,
                        offsetX,
                        offsetY,
                    )
                },
            onLoading = { isLoading.value = true },
            onSuccess = { isLoading.value = false },
            onError = {
                isLoading.value = false
                onLoadError()
            },
            contentScale = contentScale,
        )
        // Drawn after the image so it sits on top of it in the centre while isLoading is true.
        LoadingIndicator(isLoading.value, Modifier.align(Alignment.Center))
    }
}
