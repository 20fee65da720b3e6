/*
 * Shows a pack's details and wires a view model's state and one-shot events to that screen and its
 * dialogs. CyveDexDetailsScreen creates visibility states for several dialogs and shows or hides
 * them from events. It reads the current view state and passes it to CyveDexDialogs, which turns
 * it into plain parameters for PackDetailsBody. PackDetailsBody draws a placeholder colour, then
 * PackDetailsContent when a model exists, then a loading overlay. Inside PackDetailsContent, one
 * clamped scroll offset drives the header's position and fade, the sheet's top edge and the
 * top-bar title, while measured bar heights are shared through remembered MutableState values.
 */
package explore.ui

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import com.dormevan.dawn.ai.R
import com.dormevan.remini.DawnApp
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel
import app.avatars.models.CyveDexUIModel
import app.lantelin.EstimatedRemainingTrainingTime
import app.lantelin.TrainingState
import app.ui.components.NextStepButton as ActionButton
import app.ui.components.ButtonStyle
import app.ui.components.choiceDialog as ChoiceDialog
import app.ui.components.errorDialog as ErrorDialog
import app.ui.components.popupDialog as InfoDialog
import app.ui.components.Switch as LoadingOverlay
import app.ui.components.annotatedText as TaggedText
import app.ui.components.ResultMessage as TextTag
import app.ui.components.rememberDialogState as rememberVisibilityState
import text.style.StringTransformation as TagStyle
import app.ui.components.popupDialog as NoticeDialog
import app.dialogs.PackBannerCard as PackCard
import app.ui.theme.PackColors as AppColors
import app.ui.theme.AppTheme.localTypography as LocalTypography
import app.typography.*
import app.ui.theme.appTypography
import app.viewmodel.ObserveEvents
import app.util.divide
import explore.avatarpack.state.PackDetailsEvent
import explore.avatarpack.state.PackDetailsState
import explore.avatarpack.state.onCloseLoadingOverlayClicked
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Returns the raw number inside the Dp held in the state, so the caller can do arithmetic on it as
 * a plain Float. Example: 176.dp gives 176f.
 */
fun getSheetHeight(state: MutableState<Dp>): Float = state.value.value

/**
 * Has the same body as getSheetHeight. It is kept separate so the collapsed limit for the sheet's
 * top reads as its own value.
 */
fun getCollapsedHeight(state: MutableState<Dp>): Float = state.value.value

/**
 * Lays out the collapsing header, the scrolling sheet, the bottom action bar, the generation
 * overlay and the top bar, stacked in that order. Later children draw over earlier ones, so the
 * top bar stays above the overlay and its close button can still be tapped. The header and sheet
 * positions depend on sizes measured after layout, so the first frame uses the starting values
 * (0.dp, or alphaHint for the header) until onGloballyPositioned writes real ones.
 */
@Composable
fun PackDetailsContent(
    isSubscribed: Boolean,
    cyveDex: CyveDexUIModel,
    consumableName: String?,
    isGeneratingCollection: Boolean,
    estimatedTime: EstimatedRemainingTrainingTime?,
    onGetPack: () -> Unit,
    onWhyNotFree: () -> Unit,
    onClose: () -> Unit,
    onCloseLoading: () -> Unit,
    onNotify: () -> Unit,
    showCloseBlock: Boolean = true,
    alphaHint: Dp = 0.dp
) {
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // Written by the top Row's onGloballyPositioned and read as the lowest point the sheet's top
    // may reach.
    val topBarHeight = remember { mutableStateOf(0.dp) }
    // Written by the bottom button column. It sizes both the end spacer in the scrolling content
    // and the fade behind the buttons.
    val bottomBarHeight = remember { mutableStateOf(0.dp) }
    // Starts at alphaHint so a caller can give an initial sheet position before the header has
    // been measured.
    val headerHeight = remember { mutableStateOf(alphaHint) }
    val headerMaxHeight = 400f
    // The 400f header limit converted to pixels; it is the most the scroll offset can go below
    // zero.
    val maxScrollOffsetPx = with(LocalDensity.current) { headerMaxHeight.dp.toPx() }
    // Holds 0 when the header is fully shown and becomes more negative as the user scrolls up,
    // down to -maxScrollOffsetPx.
    val scrollOffset = remember { mutableStateOf(0f) }

    // Tracks how far the header has been scrolled away, without consuming any scroll.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

            /**
             * Adds each drag delta to the offset and clamps it. Example: with a limit of 1200, an
             * offset of -1150 and a delta of -100 give -1250, clamped to -1200. Because
             * Offset.Zero is returned, the inner verticalScroll still receives and consumes the
             * whole delta.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val newOffset = scrollOffset.value + available.y
                scrollOffset.value = newOffset.coerceIn(-maxScrollOffsetPx, 0f)
                return Offset.Zero
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                Offset.Zero

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = Velocity.Zero
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection),
        contentAlignment = Alignment.TopCenter
    ) {
        // Measures the header each layout pass to derive the sheet's resting top edge.
        Box(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    headerHeight.value = with(density) { coordinates.size.height.toDp() } +
                        scrollOffset.value.roundToInt().dp - 24.dp
                },
            contentAlignment = Alignment.Center
        ) {
            // Passes the cover image URL in the title slot and the pack title in the subtitle slot
            // of PackHeader.
            PackHeader(
                title = cyveDex.coverImageUrl,
                subtitle = cyveDex.title,
                description = cyveDex.description,
                color = cyveDex.loadingPlaceholderColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = headerMaxHeight.dp)
                    .offset(y = scrollOffset.value.dp)
                    .alpha((1 - abs(abs(scrollOffset.value) / headerMaxHeight * 1.5f)).coerceIn(0f, 1f)),
                showButton = showCloseBlock
            )
            // Fixed 155dp gradient over the top of the header, behind the top bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(listOf(AppColors.headerShadeStart, AppColors.headerShadeEnd))
                    )
                    .height(155.dp)
                    .align(Alignment.TopCenter)
            )
        }

        // The sheet never moves above the top bar.
        val contentTop = scrollOffset.value + getSheetHeight(headerHeight)
        // Example: if the top bar stores 96dp and contentTop is 76, the padding becomes 96dp. A
        // contentTop of 150 would be used unchanged.
        val minContentTop = getCollapsedHeight(topBarHeight)
        Column(
            modifier = Modifier
                .padding(top = (if (contentTop < minContentTop) minContentTop else contentTop).dp)
                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                .fillMaxSize()
                .background(AppColors.sheetBackground)
                .verticalScroll(scrollState)
                .padding(12.dp)
        ) {
            // Only this section holds real content. The spacers after it add room so the sheet can
            // be scrolled far enough to collapse the header.
            SneakPeekSection(cyveDex = cyveDex)
            // Square spacer whose height equals the column's inner width.
            Spacer(
                modifier = Modifier
                    .aspectRatio(1f)
            )
            // Lets the last content scroll clear of the bottom buttons that are drawn over the
            // sheet.
            Spacer(
                modifier = Modifier
                    .height(bottomBarHeight.value)
            )
        }

        // Gradient behind the buttons, 66dp taller than the measured button column, fading from
        // transparent to the bottom colour.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(bottomBarHeight.value + 66.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.bottomFadeEnd)))
        )

        // Only horizontal padding is applied before measuring, so the 20dp added below is extra
        // space on top of the content height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp)
                .onGloballyPositioned { coordinates ->
                    bottomBarHeight.value = with(density) { coordinates.size.height.toDp() } + 20.dp
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ActionButton(
                onGetPack,
                "Get This Pack" + if (isSubscribed && consumableName != null) " ($consumableName)" else "",
                R.drawable.ic_next_no_arrow,
                Modifier,
                ButtonStyle.PRIMARY_DEFAULT_BLACK,
                LocalTypography.current.titleMedium,
                height = 64.dp,
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(20.dp),
                spacing = 20f
            )
            // Uses the same condition as the price suffix, so the explanation link appears only
            // when a price is shown.
            if (isSubscribed && consumableName != null) {
                Spacer(modifier = Modifier.height(24.dp))
                // The text between the underline tags gets the TagStyle from the tag list, which
                // underlines it and calls onWhyNotFree on tap.
                TaggedText(
                    "{underline}Why is it not free?{/underline}",
                    Modifier.padding(horizontal = 30.dp),
                    AppColors.linkText,
                    TextAlign.Center,
                    LocalTypography.current.bodySmall,
                    listOf(TextTag("underline", TagStyle(underline = true, onClick = onWhyNotFree)))
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
        }

        // Drawn after the sheet and buttons so it covers them, but before the top bar so the close
        // button stays reachable.
        AnimatedVisibility(
            visible = isGeneratingCollection,
            enter = fadeIn(animationSpec = tween(durationMillis = 500)),
            exit = fadeOut(animationSpec = tween(durationMillis = 500))
        ) {
            CreatingAvatarsSection(
                avatarCount = cyveDex.numAvatars,
                waitingSeconds = estimatedTime?.backendSeconds,
                onNotifyClicked = onNotify
            )
        }

        // The stored height adds the 48dp top padding and a further 16dp to the measured content.
        // Example: a 32dp row stores 96dp.
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 48.dp)
                .onGloballyPositioned { coordinates ->
                    topBarHeight.value = with(density) { coordinates.size.height.toDp() } + 48.dp + 16.dp
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .clickable {
                        // While a collection is generating, closing goes to the separate loading
                        // callback instead of the normal dismiss.
                        if (isGeneratingCollection) {
                            onCloseLoading()
                        } else {
                            onClose()
                        }
                    }
                    .background(Color.White)
                    .padding(6.dp),
                tint = Color.Black
            )
            Spacer(modifier = Modifier.weight(1f))
            // Shows the pack subtitle once the header is more than 80% scrolled away (|offset|
            // over 320) or while generating, when the header is hidden by the overlay.
            AnimatedVisibility(
                visible = abs(scrollOffset.value) / headerMaxHeight > 0.8f || isGeneratingCollection,
                enter = fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = fadeOut(animationSpec = tween(durationMillis = 500))
            ) {
                Text(
                    text = cyveDex.subtitle,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = Color.White.copy(
                        alpha = if (!isGeneratingCollection) {
                            (abs(scrollOffset.value) / headerMaxHeight).coerceIn(0f, 1f)
                        } else {
                            1f
                        }
                    ),
                    textAlign = TextAlign.Center,
                    style = LocalTypography.current.titleMedium
                )
            }
            // The equal-weight spacers on both sides centre the title between the two icons.
            Spacer(modifier = Modifier.weight(1f))
            // Invisible twin of the close button, keeps the title centred.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .padding(6.dp),
                tint = Color.Transparent
            )
        }
    }
}

/**
 * Connects the view model to the UI. Each dialog's visibility state is remembered here and flipped
 * by ObserveEvents, while the body is recomposed from getViewState() each time. Dialogs are
 * composed before the body is declared.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CyveDexDetailsScreen(viewModel: CyveDexDetailsViewModel) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // confirmValueChange returns false for every target value. The sheet's visible value is driven
    // only by the ShowPackLoaded and ShowDismissed events calling show and hide.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = tween(durationMillis = 500),
        skipHalfExpanded = true,
        confirmValueChange = { false }
    )

    val networkErrorDialogState = rememberVisibilityState()
    // Retry runs only if the state is still Loading when the button is tapped. The dialog is
    // hidden in every case.
    ErrorDialog(
        networkErrorDialogState,
        stringResource(R.string.error_dialog_network_message),
        onPrimaryClick = {
            if (viewModel.viewModelState is PackDetailsState.Loading) {
                // The retry is launched in the view model's scope, so it is not tied to this
                // composition's lifetime.
                viewModel.viewModelScope.launch {
                    viewModel.onErrorRetry()
                }
            }
            networkErrorDialogState.hide()
        }
    )

    val errorDialogState = rememberVisibilityState()
    ErrorDialog(
        errorDialogState,
        "Please try again later.",
        title = "Oops! Something went wrong",
        onPrimaryClick = {
            if (viewModel.viewModelState is PackDetailsState.Loading) {
                viewModel.viewModelScope.launch {
                    viewModel.onGenericErrorRetry()
                }
            }
            errorDialogState.hide()
        }
    )

    val outOfCreditsDialog = rememberVisibilityState()
    // The out-of-credits dialog is only composed while the state is Content, because its text
    // needs the daily generation count. A show() while in another state has no visible dialog
    // until Content arrives.
    val content = viewModel.getViewState() as? PackDetailsState.Content

    if (content != null) {
        // Chooses the plural form from the count and also substitutes it. Example: 5 selects the
        // plural form with 5 inserted.
        val credits = context.resources.getQuantityString(
            R.plurals.credits,
            content.dailyProGenerationsNumber,
            content.dailyProGenerationsNumber
        )
        InfoDialog(
            outOfCreditsDialog,
            stringResource(R.string.dialog_out_of_credits_title),
            stringResource(R.string.dialog_out_of_credits_message_pro, credits),
            stringResource(R.string.dialog_out_of_credits_dismiss_button_text),
            buttonStyle = ButtonStyle.PRIMARY_OUTLINE_WHITE
        )
    }

    // Holds the status from the latest block event so the dialog text matches it. Starts as Idle,
    // which gives the "No avatar found!" wording.
    val modelStatus = remember {
        mutableStateOf<TrainingState>(TrainingState.Idle)
    }

    val avatarIssueDialog = rememberVisibilityState()

    // The dialog is composed only for statuses other than Completed.
    if (modelStatus.value !is TrainingState.Completed) {
        // The Completed branch is needed for the when to cover every case, but inside this if it
        // never matches. Idle, Cancelled and both error kinds share one message, and Processing
        // has its own.
        val title = when (modelStatus.value) {
            is TrainingState.Completed -> null
            TrainingState.Idle,
            TrainingState.Cancelled,
            is TrainingState.FatalError,
            is TrainingState.NetworkError2 -> "No avatar found!"
            is TrainingState.Processing -> "Avatar training ongoing!"
        }

        val body = when (modelStatus.value) {
            is TrainingState.Completed -> null
            TrainingState.Idle,
            TrainingState.Cancelled,
            is TrainingState.FatalError,
            is TrainingState.NetworkError2 -> "Please create one in the \"My avatars\" section."
            is TrainingState.Processing -> "Please check the avatar status in the \"My avatars\" section."
        }

        // Cancel and dismissing from outside both report to the same view model handler, which
        // hides the dialog by emitting ModelStatusBlockDismissed.
        ChoiceDialog(
            avatarIssueDialog,
            body ?: "",
            "Go to My Avatars",
            viewModel::onNavigateToMyAvatarsClicked,
            "Cancel",
            onSecondaryButtonClicked = viewModel::onBlockDueToModelStatusDismissed,
            onDismissRequested = viewModel::onBlockDueToModelStatusDismissed,
            title = title,
            dialogProperties = DialogProperties(dismissOnClickOutside = true)
        )
    }

    val collectionAfterTrainingDialog = rememberVisibilityState()
    NoticeDialog(
        collectionAfterTrainingDialog,
        "We're creating another pack...",
        "Wait for the avatars to be ready before generating a new pack.",
        "Ok, Got It",
        onPrimaryClick = viewModel::onBlockDueToCollectionGenerationStatusDismissed,
        dialogProperties = DialogProperties(dismissOnClickOutside = true)
    )

    ObserveEvents(viewModel) { event ->
        when (event) {
            // Sheet animations are suspend calls, so they are launched in the composition's
            // coroutine scope.
            PackDetailsEvent.ShowPackLoaded -> coroutineScope.launch { sheetState.show() }
            PackDetailsEvent.ShowDismissed -> coroutineScope.launch { sheetState.hide() }
            PackDetailsEvent.ShowError -> errorDialogState.show()
            // The ShowHome event opens the network error dialog.
            PackDetailsEvent.ShowHome -> networkErrorDialogState.show()
            PackDetailsEvent.ShowOutOfCredits -> outOfCreditsDialog.show()
            is PackDetailsEvent.ShowBlockDueToModelStatusDialog -> {
                // The status is set before showing so the dialog composes with the matching title
                // and body.
                modelStatus.value = event.modelStatus
                avatarIssueDialog.show()
            }
            PackDetailsEvent.ModelStatusBlockDismissed -> avatarIssueDialog.hide()
            // Two different events share one notice dialog and its text.
            PackDetailsEvent.ShowBlockDueToCollectionGeneratingDialog, PackDetailsEvent.ShowDoubleStartErrorMessageDialog -> collectionAfterTrainingDialog.show()
            PackDetailsEvent.CollectionGenerationBlockDismissed -> collectionAfterTrainingDialog.hide()
            is PackDetailsEvent.ShowCollectionwGenerationNotificationScheduled -> Toast.makeText(
                DawnApp.appContext,
                "Notification scheduled in " + divide(event.waitingSeconds, 60) + " minutes!",
                Toast.LENGTH_SHORT
            ).show()
            else -> Unit
        }
    }

    // Reads the view state again at this point and hands the view model's handlers to the body as
    // plain lambdas.
    CyveDexDialogs(
        context = context,
        sheetState = sheetState,
        viewState = viewModel.getViewState(),
        onWhyNotFree = viewModel::onWhyNotFreeClicked,
        onGetPack = viewModel::onGetPackClicked,
        onModalDismissRequested = viewModel::onModalDismissRequested,
        onCloseLoadingOverlayClicked = viewModel::onCloseLoadingOverlayClicked,
        onNotifyClicked = viewModel::onNotifyClicked
    )

    // The handler is always enabled, so back presses never reach the default handling while this
    // screen is composed. Dismissal is requested only when the state is Content and not Loading;
    // in any other state the press does nothing.
    BackHandler {
        val state = viewModel.getViewState()
        if (state !is PackDetailsState.Loading && state is PackDetailsState.Content) {
            viewModel.onModalDismissRequested()
        }
    }
}

/**
 * Maps a possibly non-Content state onto the body's plain parameters.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CyveDexDialogs(
    context: Context,
    sheetState: ModalBottomSheetState,
    viewState: PackDetailsState,
    onWhyNotFree: () -> Unit,
    onGetPack: () -> Unit,
    onModalDismissRequested: () -> Unit,
    onCloseLoadingOverlayClicked: () -> Unit,
    onNotifyClicked: () -> Unit
) {
    val content = viewState as? PackDetailsState.Content

    // When the state is not Content, isLoading defaults to true and cyveDex to null. Only the
    // placeholder background and loading overlay are shown.
    PackDetailsBody(
        isSubscribed = content?.isSubscribed ?: false,
        cyveDex = content?.cyveDexUIModel,
        consumableName = content?.consumableDetails?.price,
        isLoading = content?.isLoading ?: true,
        isGeneratingCollection = content?.isGeneratingCollection ?: false,
        estimatedTime = content?.estimatedRemainingCollectionGenerationTime,
        onGetPack = onGetPack,
        onWhyNotFree = onWhyNotFree,
        onClose = onModalDismissRequested,
        onCloseLoading = onCloseLoadingOverlayClicked,
        onNotify = onNotifyClicked
    )
}

/**
 * A nullable model selects between the full content and just the placeholder colour. The loading
 * overlay is drawn last, so it sits above the content whenever isLoading is true.
 */
@Composable
fun PackDetailsBody(
    isSubscribed: Boolean,
    cyveDex: CyveDexUIModel?,
    consumableName: String?,
    isLoading: Boolean,
    isGeneratingCollection: Boolean,
    estimatedTime: EstimatedRemainingTrainingTime?,
    onGetPack: () -> Unit,
    onWhyNotFree: () -> Unit,
    onClose: () -> Unit,
    onCloseLoading: () -> Unit,
    onNotify: () -> Unit,
    showCloseBlock: Boolean = true,
    alphaHint: Dp = 0.dp
) {
    Box(
        modifier = Modifier
            .background(cyveDex?.loadingPlaceholderColor ?: AppColors.highlight, RectangleShape)
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        cyveDex?.let {
            PackDetailsContent(
                isSubscribed = isSubscribed,
                cyveDex = it,
                consumableName = consumableName,
                isGeneratingCollection = isGeneratingCollection,
                estimatedTime = estimatedTime,
                onGetPack = onGetPack,
                onWhyNotFree = onWhyNotFree,
                onClose = onClose,
                onCloseLoading = onCloseLoading,
                onNotify = onNotify,
                showCloseBlock = showCloseBlock,
                alphaHint = alphaHint,
            )
        }
        // Receives the isLoading flag as its first argument.
        LoadingOverlay(isLoading, false)
    }
}

/**
 * Forwards its arguments to PackCard by position, passing null in the slot after the description,
 * a 48.dp value, centred text and alignment, and an unbounded Dp. The caller's modifier carries
 * the header's offset and fade.
 */
@Composable
fun PackHeader(
    title: String,
    subtitle: String,
    description: String,
    color: Color,
    modifier: Modifier = Modifier,
    showButton: Boolean = true
) {
    PackCard(
        title,
        subtitle,
        description,
        null,
        modifier,
        color,
        48.dp,
        TextAlign.Center,
        Alignment.CenterHorizontally,
        Dp.Infinity,
        showButton
    )
}

/**
 * Always shows the content text. The "Styles & Avatars" block appears only for a non-empty
 * description, and the horizontal row appears only when example URLs exist, showing each URL as
 * text.
 */
@Composable
fun SneakPeekSection(
    cyveDex: CyveDexUIModel,
    modifier: Modifier = Modifier,
    showTitle: Boolean = true
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "What\u2019s Inside?",
                modifier = Modifier,
                color = Color.Black,
                style = appTypography().titleSmall
            )
            // The fixed 14dp spacer keeps a minimum gap, and the weighted spacer pushes the badge
            // to the right edge.
            Spacer(modifier = Modifier.width(14.dp))
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "Sneak Peek".uppercase(),
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.highlight)
                    .padding(horizontal = 7.dp, vertical = 4.dp),
                color = Color.Black,
                style = appTypography().labelSmall
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = cyveDex.content,
            color = AppColors.secondaryText,
            style = appTypography().bodyMedium
        )
        if (cyveDex.description.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Styles & Avatars",
                color = Color.Black,
                style = appTypography().titleSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = cyveDex.description,
                color = AppColors.secondaryText,
                style = appTypography().bodyMedium
            )
        }
        if (cyveDex.avatarExampleUrls.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                items(cyveDex.avatarExampleUrls) { url ->
                    Text(text = url)
                }
            }
        }
    }
}

/**
 * Full-screen overlay shown while a collection is generating, with an estimate and a notify
 * button.
 */
@Composable
fun CreatingAvatarsSection(
    avatarCount: Int,
    waitingSeconds: Int?,
    onNotifyClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.overlayBackground)
            // Keeps touches from reaching the content below the overlay.
            .pointerInput(Unit) { detectTapGestures { } }
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = AppColors.progressIndicator,
                strokeWidth = 2.5.dp
            )
            Spacer(modifier = Modifier.height(29.dp))
            Text(
                text = "Creating avatars...",
                color = Color.White,
                style = appTypography().titleLarge
            )
            Spacer(modifier = Modifier.height(25.dp))
            Text(
                text = "Ready in",
                color = AppColors.mutedText,
                style = appTypography().bodyLarge
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = "${waitingSeconds?.let { divide(it, 60) } ?: '-'} min",
                color = Color.White,
                style = appTypography().headlineSmall
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "We\u2019re creating your avatars. Just a few minutes and you\u2019ll get " + avatarCount +
                    " ready to use avatars. Feel free to close the app.",
                color = Color.White,
                textAlign = TextAlign.Center,
                style = appTypography().bodyRegular
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Unlike the pack button, this call gives no text style, so ActionButton uses its
            // default.
            ActionButton(
                onNotifyClicked,
                "Notify Me When It's Done",
                R.drawable.ic_bell,
                Modifier.fillMaxWidth(),
                ButtonStyle.PRIMARY_DEFAULT_ACCENT,
                height = 64.dp,
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(20.dp)
            )
        }
    }
}
