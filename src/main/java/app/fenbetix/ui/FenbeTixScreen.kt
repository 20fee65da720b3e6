/*
 * Builds the image-editing screen, where the user paints strokes over the newest image and sends
 * them to a view model as a mask or a drawing. screenContent reads the view model's uiState and
 * keeps one remembered drawing state in step with the selected tool. It turns each view-model
 * action into a dialog change, a drawing save, restore or clear, or a start or stop of the loading
 * ticker. It passes that drawing state, the dialog states and view-model method references down to
 * drawingContent. drawingContent draws everything from those values and reports each user gesture
 * back through the callbacks, so it holds no state except the bottom-bar size. The loading
 * dialog's visibility is checked throughout to disable editing while a request runs.
 */
package app.fenbetix.ui

import android.graphics.CornerPathEffect
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import app.generation.model.AspectRatio as ImageOrientation
import app.generation.model.EditMode as InPaintingTool
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ui.theme.LocalAppTypography
import app.ui.components.OverlayMode as DrawingHint

/**
 * screenContent's loading ticker advances messageIndex once a second, modulo the size of this
 * list, so with three entries the index runs 0, 1, 2, 0, 1 and so on.
 */
val progressMessages = listOf("Analysing prompt...", "Replacing parts...", "Adjusting colors...")

/**
 * Draws the popup card with two rows, one that calls onApplyClick and one that calls
 * onGenerateClick. The rows react through detectTapGestures rather than clickable, so they show no
 * ripple and have no enabled flag. Both rows stay active whatever the state is.
 */
@Composable
fun resultActions(
    modifier: Modifier,
    state: FenbeTixUiState,
    onApplyClick: () -> Unit,
    onGenerateClick: () -> Unit,
) {
    // RoundedCornerShape with an Int takes a percentage, so the corners are 15 percent of the
    // card's shorter side. The minimumInteractiveComponentSize modifier keeps the card at least
    // the Material minimum touch size.
    Surface(
        modifier = modifier.minimumInteractiveComponentSize(),
        shape = RoundedCornerShape(15),
        color = Color.White,
    ) {
        Column {
            // Taps are detected with pointerInput keyed on Unit, so the gesture block is not
            // restarted when the callback changes. It only works because the lambda reads
            // onApplyClick through the current composition's capture.
            Row(
                modifier = Modifier
                    .pointerInput(Unit) { detectTapGestures(onTap = { onApplyClick() }) }
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(24.dp),
                    tint = Color.Black,
                )
                Text(text = "Apply changes to original", style = LocalAppTypography.current.body)
            }
            // Thin separator between the two actions, inset 15 dp on each side so it does not
            // touch the rounded edges.
            Divider(modifier = Modifier.padding(horizontal = 15.dp), color = dividerColor)
            val content = state as? FenbeTixUiState.Ready
            // Second action. The drawing bitmap is handed over by the caller's lambda, not by this
            // composable.
            Row(
                modifier = Modifier
                    .pointerInput(Unit) { detectTapGestures(onTap = { onGenerateClick() }) }
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .alpha(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_redo_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(24.dp),
                    tint = Color.Black,
                )
                Text(text = "Generate from this image", style = LocalAppTypography.current.body)
            }
        }
    }
}

/**
 * This composable lays out the fenbetix editor: a top bar, the image canvas with undo/redo and a
 * brush slider, a loading overlay, result actions, and a bottom bar that depends on the selected
 * tool. All state and callbacks come from the caller.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun drawingContent(
    drawingState: DrawingState,
    loadingState: DialogState,
    progress: MutableState<Float>,
    messageIndex: MutableState<Int>,
    state: FenbeTixUiState,
    onToolSelected: (InPaintingTool) -> Unit,
    onBackClick: () -> Unit,
    onReplaceClick: (ImageBitmap) -> Unit,
    onEraseClick: (ImageBitmap) -> Unit,
    onDoneClick: (ImageBitmap) -> Unit,
    onUndoClick: (Boolean) -> Unit,
    onRedoClick: (Boolean) -> Unit,
    onDrawn: () -> Unit,
    onPromptChange: (String) -> Unit,
    onApplyClick: () -> Unit,
    onResultActionsDismiss: () -> Unit,
    resultActionsState: DialogState,
    onApplyToOriginalClick: () -> Unit,
    onGenerateFromImageClick: (ImageBitmap) -> Unit,
) {
    // Guards the one-time capture of bottomBarSize. Whichever bottom bar is laid out first sets
    // the size, and later tool switches keep that value. For example, if the tool-row bar is first
    // measured at 120 px tall, the spacer stays 120 px after switching to the taller Replace bar.
    var isBottomBarMeasured by remember { mutableStateOf(false) }
    // Pixel size of the first measured bottom bar. It starts at zero, so the spacer below the
    // canvas has no height until the first bottom bar has been positioned.
    var bottomBarSize by remember { mutableStateOf(IntSize(0, 0)) }
    val focusManager = LocalFocusManager.current

    // The whole screen takes taps so that a tap outside the controls clears keyboard focus from
    // the prompt field. It also closes the result-actions card, but only when that card is
    // showing.
    Column(
        modifier = Modifier
            .pointerInput(Unit) {
                // Child composables that consume their own taps, such as buttons and clickable
                // icons, keep this handler from firing for taps on them.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                    if (resultActionsState.isVisible.value) {
                        onResultActionsDismiss()
                    }
                })
            }
            .fillMaxSize(),
    ) {
        // The navigation slot swaps between a working back button and a transparent no-op button.
        // The title and actions therefore keep the same position whether or not a tool is active.
        TopBar(
            navigationIcon = {
                if (state.selectedTool == null) {
                    // Back is only offered when no tool is selected. While a tool is active, the
                    // user leaves it through Done instead.
                    BackButton(
                        tint = toolbarContent,
                        onClick = {
                            if (!loadingState.isVisible.value) {
                                // Strokes are cleared only when no request is running. onBackClick
                                // is still called during loading, so the caller decides what back
                                // means then.
                                drawingState.clear()
                            }
                            onBackClick()
                        },
                    )
                } else {
                    // Invisible placeholder that keeps the title in place while a tool is active
                    BackButton(tint = Color.Transparent, onClick = {})
                }
            },
            title = {
                val title = when (state.selectedTool) {
                    // The when must cover null and every tool to be used as an expression, so
                    // adding a tool value needs a new title branch here.
                    null -> "Edit Image"
                    InPaintingTool.ERASE -> "Erase Object"
                    InPaintingTool.REPLACE -> "Replace Object"
                    InPaintingTool.DRAW -> "Draw"
                }
                Text(text = title, color = toolbarContent, style = LocalAppTypography.current.title)
            },
            actions = {
                val content = state as? FenbeTixUiState.Ready
                val isApplyEnabled = (content?.canApply ?: false) && !loadingState.isVisible.value
                if (state.selectedTool == null) {
                    // The apply button is enabled only when the state is Ready with canApply true
                    // and no loading is showing. Any other state, including one that is not Ready,
                    // falls back to the disabled background and tint.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12))
                            .background(if (isApplyEnabled) Color.Black else applyDisabledBackground)
                            .clickable(enabled = isApplyEnabled) { onApplyClick() }
                            .size(50.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_check),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = if (isApplyEnabled) Color.White else disabledContent,
                        )
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .background(Color.Transparent, RectangleShape)
                            .size(50.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // In tool mode the action slot becomes a Done label that hands over the
                        // current maskBitmap value as it is, without calling updateMask first.
                        // Only the Replace next button refreshes the mask before reading it. While
                        // loading, the label is disabled and switches to the brand color.
                        Text(
                            text = "Done",
                            modifier = Modifier.clickable(enabled = !loadingState.isVisible.value) {
                                onDoneClick(drawingState.maskBitmap.value)
                            },
                            color = if (!loadingState.isVisible.value) accent else brand,
                            style = LocalAppTypography.current.title,
                        )
                    }
                }
            },
        )
        // The canvas area fills the space the top bar leaves. The bottom bar is aligned inside
        // this same Box, so it is drawn over the lower part of the canvas column.
        Box(modifier = Modifier.weight(1f)) {
            Column {
                // Centers the image frame and the overlays that share its alignment: the loading
                // panel is centered, and the result card is pinned to the top end.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The ratio is width divided by height. A VERTICAL image 300 wide gets a
                    // 450-tall frame (2/3), and a HORIZONTAL one 300 wide gets a 200-tall frame
                    // (1.5).
                    val imageRatio = when (state.orientation) {
                        ImageOrientation.VERTICAL -> 2f / 3f
                        ImageOrientation.HORIZONTAL -> 1.5f
                        ImageOrientation.SQUARE -> 1f
                    }
                    // Undo, redo and the brush slider are aligned inside this frame, so they sit
                    // on the image's own edges rather than on the screen's.
                    Box(modifier = Modifier.aspectRatio(imageRatio)) {
                        // Only the last entry of images is shown. Earlier entries count toward the
                        // undo condition below but are never drawn here.
                        if (state.images.isNotEmpty()) {
                            val imageUri = state.images.last().uri
                            // Painting is allowed only with a tool selected and while no loading
                            // is showing. With no tool, the canvas still shows the image but takes
                            // no strokes.
                            val isDrawingEnabled = state.selectedTool != null && !loadingState.isVisible.value
                            DrawingCanvas(
                                imageUri,
                                drawingState,
                                onDrawn,
                                Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(12)),
                                isDrawingEnabled,
                            )
                        }
                        // Because && binds tighter than ||, this reads as (a non-DRAW tool is
                        // active and there are strokes or undone strokes) or (there is more than
                        // one image). So with two images the overlay shows even with no tool or
                        // with DRAW selected, where DRAW also has its own undo and redo in the
                        // bottom bar.
                        if (state.selectedTool != null && state.selectedTool != InPaintingTool.DRAW &&
                            (drawingState.paths.value.isNotEmpty() || drawingState.undonePaths.value.isNotEmpty()) ||
                            state.images.size > 1
                        ) {
                            Row(
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .padding(10.dp),
                            ) {
                                // Undo is enabled when there is a stroke to remove or an earlier
                                // image exists, and never during loading. A disabled icon is
                                // dimmed to 40 percent alpha.
                                val isUndoEnabled =
                                    (drawingState.paths.value.isNotEmpty() || state.images.size > 1) &&
                                        !loadingState.isVisible.value
                                Icon(
                                    painter = painterResource(R.drawable.ic_undo),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .sizeIn(minWidth = 30.dp, minHeight = 30.dp)
                                        .clip(CircleShape)
                                        .background(iconBackground)
                                        .padding(4.dp)
                                        .clickable(enabled = isUndoEnabled) {
                                            // The argument is true when no strokes remain. With
                                            // two images and an empty canvas, the caller gets
                                            // true; with any stroke present it gets false.
                                            onUndoClick(drawingState.paths.value.isEmpty())
                                        }
                                        .alpha(if (isUndoEnabled) 1f else 0.4f),
                                )
                                // Redo depends only on undone strokes, not on the image count,
                                // unlike undo above.
                                val isRedoEnabled =
                                    drawingState.undonePaths.value.isNotEmpty() && !loadingState.isVisible.value
                                Icon(
                                    painter = painterResource(R.drawable.ic_redo),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .sizeIn(minWidth = 30.dp, minHeight = 30.dp)
                                        .clip(CircleShape)
                                        .background(iconBackground)
                                        .padding(4.dp)
                                        .clickable(enabled = isRedoEnabled) {
                                            // Because the click is enabled only when undonePaths
                                            // is not empty, this argument is always true when sent
                                            // from this icon.
                                            onRedoClick(drawingState.undonePaths.value.isNotEmpty())
                                        }
                                        .alpha(if (isRedoEnabled) 1f else 0.4f),
                                )
                            }
                        }
                        // The slider hides while any pointer is on the canvas, so it does not
                        // cover the stroke being drawn. It fades back in with a low-stiffness
                        // spring once the finger lifts, and only while a tool is active and
                        // nothing is loading.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = drawingState.activePointers.value <= 0 && state.selectedTool != null &&
                                !loadingState.isVisible.value,
                            modifier = Modifier.align(Alignment.CenterEnd),
                            enter = fadeIn(animationSpec = spring(stiffness = 200f)),
                            exit = fadeOut(),
                        ) {
                            val isVertical = state.orientation == ImageOrientation.VERTICAL
                            // The slider edits brushSize in the drawing state directly, without a
                            // callback to the caller. Its range is 1 to 175.
                            Slider(
                                value = drawingState.brushSize.value,
                                onValueChange = { drawingState.brushSize.value = it },
                                // Rotated so that the slider runs vertically
                                modifier = Modifier
                                    .graphicsLayer {
                                        // Rotating 270 degrees about the top-left corner turns the
                                        // horizontal slider so that its start end is at the
                                        // bottom. Dragging up therefore increases the brush size.
                                        rotationZ = 270f
                                        transformOrigin = TransformOrigin(0f, 0f)
                                    }
                                    .layout { measurable, constraints ->
                                        val placeable = measurable.measure(
                                            Constraints(
                                                minWidth = constraints.minHeight,
                                                maxWidth = constraints.maxHeight,
                                                minHeight = constraints.minWidth,
                                                maxHeight = constraints.maxWidth,
                                            ),
                                        )
                                        // The reported size swaps width and height, so the parent
                                        // lays out a tall, narrow box. For a slider measured 200
                                        // wide and 30 high, the box is 30 wide and 200 high.
                                        layout(placeable.height, placeable.width) {
                                            // Placing the slider at x = -width and then rotating
                                            // it about the origin maps its span from -200..0
                                            // across and 0..30 down into 0..30 across and 0..200
                                            // down. That is exactly the swapped box.
                                            placeable.place(-placeable.width, 0)
                                        }
                                    }
                                    .align(Alignment.CenterEnd)
                                    .width(if (isVertical) 325.dp else 200.dp)
                                    .height(if (isVertical) 55.dp else 30.dp)
                                    .padding(horizontal = if (isVertical) 75.dp else 25.dp),
                                valueRange = 1f..175f,
                                colors = SliderDefaults.colors(
                                    thumbColor = accent,
                                    activeTrackColor = secondary,
                                    inactiveTrackColor = trackInactive,
                                ),
                            )
                        }
                    }
                    // The loading panel is drawn after the image frame in the same centered Box,
                    // so it covers the image while a request runs.
                    if (loadingState.isVisible.value) {
                        // Uses the same ratios as the image frame, so the panel matches the
                        // image's shape for every orientation.
                        val loadingRatio = when (state.orientation) {
                            ImageOrientation.VERTICAL -> 2f / 3f
                            ImageOrientation.HORIZONTAL -> 1.5f
                            ImageOrientation.SQUARE -> 1f
                        }
                        LoadingProgress(
                            progress,
                            messageIndex,
                            Modifier
                                .aspectRatio(loadingRatio)
                                .clip(RoundedCornerShape(12))
                                .background(secondary),
                            loadingPrimary,
                            highlight,
                            loadingBackground,
                        )
                    }
                    // Shown at the top end of the canvas area whenever the result-actions dialog
                    // state is visible. The screen-wide tap handler above is what dismisses it.
                    if (resultActionsState.isVisible.value) {
                        // The generate action wraps the callback so that it reads drawingBitmap at
                        // tap time, not at composition time.
                        resultActions(
                            Modifier.align(Alignment.TopEnd),
                            state,
                            onApplyToOriginalClick,
                            { onGenerateFromImageClick(drawingState.drawingBitmap.value) },
                        )
                    }
                }
                // Keeps the canvas clear of the bottom bar, which is drawn on top of it
                Spacer(modifier = Modifier.height(with(LocalDensity.current) { bottomBarSize.height.toDp() }))
            }
            // Every branch below measures its bar only if no bar has been measured yet, so the
            // canvas spacer keeps the first bar's height.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // The bottom bar follows the selected tool: the tool chooser with no tool, the
                // prompt row for REPLACE, a single button for ERASE, and undo, redo and a color
                // strip for DRAW.
                when (state.selectedTool) {
                    null -> {
                        Row(
                            modifier = Modifier
                                .onGloballyPositioned {
                                    // The size check is made on every global position change, but
                                    // the state is written once, which keeps the spacer from
                                    // changing height and re-laying out the canvas each time.
                                    if (!isBottomBarMeasured) {
                                        bottomBarSize = it.size
                                        isBottomBarMeasured = true
                                    }
                                }
                                .padding(start = 20.dp, end = 20.dp, bottom = 30.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Erase is always offered, and Draw is always offered. Replace appears
                            // between them only when the state is Ready and isReplaceAvailable is
                            // true.
                            Button(
                                onClick = { onToolSelected(InPaintingTool.ERASE) },
                                elevation = null,
                                colors = ButtonDefaults.buttonColors(backgroundColor = toolButtonBackground),
                            ) {
                                Text(text = "Erase")
                            }
                            val content = state as? FenbeTixUiState.Ready
                            // A state that is not Ready hides Replace, and so does a Ready state
                            // that has not made it available.
                            if (content != null && content.isReplaceAvailable) {
                                Spacer(modifier = Modifier.size(12.dp))
                                Button(
                                    onClick = { onToolSelected(InPaintingTool.REPLACE) },
                                    elevation = null,
                                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                                ) {
                                    Text(text = "Replace")
                                }
                            }
                            Spacer(modifier = Modifier.size(12.dp))
                            Button(
                                onClick = { onToolSelected(InPaintingTool.DRAW) },
                                elevation = null,
                                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                            ) {
                                Text(text = "Draw")
                            }
                        }
                    }
                    // The keyboardPadding modifier is applied before the outer padding, so the row
                    // keeps its 30 dp bottom inset above whatever keyboardPadding adds.
                    InPaintingTool.REPLACE -> {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .onGloballyPositioned {
                                    if (!isBottomBarMeasured) {
                                        bottomBarSize = it.size
                                        isBottomBarMeasured = true
                                    }
                                }
                                .keyboardPadding()
                                .padding(start = 20.dp, end = 20.dp, bottom = 30.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A state that is not Ready shows an empty prompt. The same value
                            // drives both the field and the next button's enabled check.
                            val prompt = (state as? FenbeTixUiState.Ready)?.newPrompt ?: ""
                            // The prompt can be typed only after at least one stroke has been
                            // drawn and while no request is running.
                            val isPromptEnabled =
                                drawingState.paths.value.isNotEmpty() && !loadingState.isVisible.value
                            // The field's length is passed as 250 through maxLength, and each edit
                            // is forwarded to onPromptChange rather than stored here.
                            PromptTextField(
                                value = prompt,
                                placeholder = "Replace With",
                                onValueChange = onPromptChange,
                                contentPadding = PaddingValues(),
                                textColor = Color.Gray,
                                cursorColor = cursor,
                                placeholderColor = Color.Black,
                                modifier = with(TextFieldDefaults) {
                                    Modifier
                                        .weight(1f)
                                        .background(Color.White)
                                        .indicatorLine(
                                            enabled = false,
                                            isError = false,
                                            interactionSource = MutableInteractionSource(),
                                            colors = TextFieldDefaults.textFieldColors(textColor = Color.White),
                                        )
                                },
                                maxLength = 250,
                                enabled = isPromptEnabled,
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            val keyboardController = LocalSoftwareKeyboardController.current
                            // Next needs all three: at least one stroke, a non-empty prompt, and
                            // no loading. An empty prompt keeps it grey even with strokes drawn.
                            val isNextEnabled = drawingState.paths.value.isNotEmpty() && prompt.isNotEmpty() &&
                                !loadingState.isVisible.value
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(15))
                                    .background(if (isNextEnabled) highlight else nextDisabledBackground)
                                    .clickable(enabled = isNextEnabled) {
                                        // The mask is refreshed first, then the keyboard is
                                        // hidden, then maskBitmap is read. onReplaceClick
                                        // therefore receives the bitmap as it stands after
                                        // updateMask has run.
                                        drawingState.updateMask()
                                        keyboardController?.hide()
                                        onReplaceClick(drawingState.maskBitmap.value)
                                    }
                                    .size(58.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_next),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = if (isNextEnabled) Color.Black else Color.Gray,
                                )
                            }
                        }
                    }
                    // The erase bar is a single full-width button aligned to the bottom end. Here
                    // the measuring modifier sits on the button itself rather than on a row.
                    InPaintingTool.ERASE -> {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            val isEraseEnabled =
                                drawingState.paths.value.isNotEmpty() && !loadingState.isVisible.value
                            // Enabled only with at least one stroke and no loading. onClick
                            // repeats the check with the value captured at composition.
                            Button(
                                onClick = {
                                    if (isEraseEnabled) {
                                        // The current maskBitmap is sent without calling
                                        // updateMask, unlike the Replace path.
                                        onEraseClick(drawingState.maskBitmap.value)
                                    }
                                },
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .onGloballyPositioned {
                                        if (!isBottomBarMeasured) {
                                            bottomBarSize = it.size
                                            isBottomBarMeasured = true
                                        }
                                    }
                                    .padding(start = 20.dp, end = 20.dp, bottom = 30.dp),
                                enabled = isEraseEnabled,
                                elevation = null,
                                shape = RoundedCornerShape(12),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = brand,
                                    disabledBackgroundColor = eraseDisabledBackground,
                                ),
                                contentPadding = PaddingValues(20.dp),
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(1f),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        text = "Erase",
                                        modifier = Modifier.weight(1f),
                                        color = if (isEraseEnabled) Color.White else disabledContent,
                                        textAlign = TextAlign.Center,
                                        style = LocalAppTypography.current.title,
                                    )
                                }
                            }
                        }
                    }
                    // The DRAW bar is aligned to the bottom center inside its own Box, so
                    // keyboardPadding lifts the whole row together.
                    InPaintingTool.DRAW -> {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .keyboardPadding(),
                        ) {
                            // Only start and bottom padding are applied, so the color strip can
                            // run to the right edge of the screen.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .onGloballyPositioned {
                                        if (!isBottomBarMeasured) {
                                            bottomBarSize = it.size
                                            isBottomBarMeasured = true
                                        }
                                    }
                                    .padding(start = 30.dp, bottom = 30.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // This undo is enabled with a stroke or an earlier image, matching
                                // the canvas overlay. The tint switches to iconDisabled only when
                                // both are missing.
                                Icon(
                                    painter = painterResource(R.drawable.ic_undo),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .sizeIn(minWidth = 30.dp, minHeight = 30.dp)
                                        .clip(CircleShape)
                                        .background(Color.White)
                                        .clickable(
                                            enabled = drawingState.paths.value.isNotEmpty() || state.images.size > 1,
                                        ) {
                                            // True when the canvas has no strokes. With two images
                                            // and a clean canvas, the caller gets true.
                                            onUndoClick(drawingState.paths.value.isEmpty())
                                        },
                                    tint = if (drawingState.paths.value.isEmpty() && state.images.size <= 1) {
                                        iconDisabled
                                    } else {
                                        iconEnabled
                                    },
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                                // Unlike the overlay redo, this one is also enabled when more than
                                // one image exists. In that case, with nothing undone, it sends
                                // false.
                                Icon(
                                    painter = painterResource(R.drawable.ic_redo),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .sizeIn(minWidth = 30.dp, minHeight = 30.dp)
                                        .clip(CircleShape)
                                        .background(Color.White)
                                        .clickable(
                                            enabled = drawingState.undonePaths.value.isNotEmpty() ||
                                                state.images.size > 1,
                                        ) {
                                            // Sends whether undone strokes exist at tap time. It
                                            // is false when the button is enabled only through the
                                            // image count.
                                            onRedoClick(drawingState.undonePaths.value.isNotEmpty())
                                        },
                                    tint = if (drawingState.undonePaths.value.isEmpty() && state.images.size <= 1) {
                                        iconDisabled
                                    } else {
                                        iconEnabled
                                    },
                                )
                                Divider(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .height(27.dp)
                                        .width(1.dp),
                                    color = accent,
                                    thickness = 1.dp,
                                )
                                // Each swatch writes its color into drawingState.color.
                                // screenContent's color sync does not overwrite it while DRAW
                                // stays selected, because the sync replaces the color only when it
                                // still equals brand.
                                LazyRow {
                                    // The swatch list comes from
                                    // SketchToImageViewModel.brushColors, the same list
                                    // screenContent uses for the first DRAW color.
                                    items(SketchToImageViewModel.brushColors) { color ->
                                        Box(
                                            modifier = Modifier
                                                .padding(horizontal = 4.dp)
                                                .size(30.dp)
                                                .clip(CircleShape)
                                                .background(color)
                                                .clickable { drawingState.color.value = color },
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * This connects FenbeTixViewModel to drawingContent. It keeps the drawing state in step with the
 * selected tool, maps view-model actions to dialogs, the drawing and the loading ticker, and
 * handles system back.
 */
@Composable
internal fun screenContent(viewModel: FenbeTixViewModel) {
    // Read from uiState on every recomposition. The steps below that assign the hint, isMask,
    // color and paint therefore run again each time and must leave the state unchanged when
    // nothing differs.
    val selectedTool = viewModel.uiState.selectedTool
    // Mask tools start with the brand color. DRAW starts with the first brush color, or black if
    // the list is empty.
    val initialBrushColor = if (viewModel.uiState.selectedTool != InPaintingTool.DRAW) {
        brand
    } else {
        SketchToImageViewModel.brushColors.firstOrNull() ?: Color.Black
    }
    // With no tool selected, REPLACE is passed as the tool. The arguments are only used when the
    // state is first remembered.
    val drawingState = rememberDrawingState(
        selectedTool ?: InPaintingTool.REPLACE,
        viewModel.uiState.selectedTool != InPaintingTool.DRAW,
        initialBrushColor,
        40f,
        viewModel.uiState.showDrawingHint,
    )
    // The hint follows showDrawingHint on every pass. When shown, it is tied to the selected tool,
    // or to REPLACE when none is selected.
    if (!viewModel.uiState.showDrawingHint) {
        drawingState.hint.value = null
    } else {
        drawingState.hintTool.value = viewModel.uiState.selectedTool ?: InPaintingTool.REPLACE
        drawingState.hint.value = DrawingHint.HOW_TO_DRAW
    }
    // Everything except DRAW produces a mask, so isMask is false only for DRAW.
    drawingState.isMask = viewModel.uiState.selectedTool != InPaintingTool.DRAW
    // ERASE, REPLACE and no tool all draw a mask, so whenever the paint does not already use the
    // brand color it is rebuilt with it while the current stroke width is kept.
    if (viewModel.uiState.selectedTool != InPaintingTool.DRAW) {
        // Assigning the same value again does not change the state, but the paint is rebuilt only
        // when its color differs, which avoids a new Paint on every recomposition.
        drawingState.color.value = brand
        // The check makes the rebuild happen once per switch back from DRAW. For example, after
        // DRAW left the paint at a palette color, the first pass with ERASE rebuilds it in brand
        // with the old stroke width.
        if (drawingState.paint.value.color != brand) {
            val strokeWidth = drawingState.paint.value.strokeWidth
            drawingState.paint.value = Paint().apply {
                color = drawingState.color.value
                this.strokeWidth = strokeWidth
                style = PaintingStyle.Stroke
                pathEffect = CornerPathEffect(3f).toComposePathEffect()
                strokeMiterLimit = 4f
                strokeCap = StrokeCap.Round
            }
        }
    } else if (drawingState.color.value == brand) {
        // This branch runs only while the color still equals brand, that is, on the first pass
        // after entering DRAW. A swatch picked later is not reset by it.
        drawingState.color.value = SketchToImageViewModel.brushColors.firstOrNull() ?: Color.Black
        val strokeWidth = drawingState.paint.value.strokeWidth
        drawingState.paint.value = Paint().apply {
            color = drawingState.color.value
            this.strokeWidth = strokeWidth
            style = PaintingStyle.Stroke
            pathEffect = CornerPathEffect(3f).toComposePathEffect()
            strokeMiterLimit = 4f
            strokeCap = StrokeCap.Round
        }
    }

    // Each dialog state is remembered separately, so showing the exit, stop, error or result
    // dialogs never affects the loading panel.
    val loadingState = rememberDialogState()
    val exitDialogState = rememberDialogState()
    val resultActionsState = rememberDialogState()
    val context = LocalContext.current
    var loadingJob: Job? = null
    val scope = rememberCoroutineScope()
    // Progress starts at 0.01 rather than 0, so the bar already shows a sliver when loading
    // begins. StartLoading resets it to the same value.
    val progress = remember { mutableStateOf(0.01f) }
    val messageIndex = remember { mutableStateOf(0) }
    val errorDialogState = rememberDialogState()
    val stopDialogState = rememberDialogState()

    // The error dialog has only fixed text, so every ShowErrorDialog action shows the same
    // connection message.
    ErrorDialog(
        state = errorDialogState,
        message = "Please check your internet connection and try again later",
        title = "Oops! Something went wrong",
    )
    // Both the dismiss button and an outside dismiss request go to onExitDialogDismissed, so the
    // view model sees one path for every way of closing the dialog.
    ConfirmationDialog(
        state = exitDialogState,
        message = "If you exit now, the changes won't be applied to the photo.",
        confirmText = "Yes, Exit",
        onConfirm = viewModel::onUserConfirmsExit,
        dismissText = "No, Go Back",
        onDismiss = viewModel::onExitDialogDismissed,
        onDismissRequest = viewModel::onExitDialogDismissed,
        title = "Are you sure?",
    )
    // Confirming the stop dialog calls onUserConfirmsExit, the same method the exit dialog uses.
    StopTaskDialog(
        stopDialogState,
        viewModel::onUserConfirmsExit,
        viewModel::onStopFenbetixTaskDialogDismissed,
    )

    // Each action only changes local UI state: it shows or hides a dialog, saves, restores or
    // clears the drawing, or drives the loading ticker.
    CollectActions(viewModel) { action ->
        when (action) {
            is FenbeTixAction.ShowExitDialog -> exitDialogState.show()
            is FenbeTixAction.HideExitDialog -> exitDialogState.hide()
            is FenbeTixAction.HideResultActions -> resultActionsState.hide()
            is FenbeTixAction.ShowResultActions -> resultActionsState.show()
            is FenbeTixAction.ShowStopDialog -> stopDialogState.show()
            is FenbeTixAction.HideStopDialog -> stopDialogState.hide()
            is FenbeTixAction.SaveDrawing -> drawingState.save()
            is FenbeTixAction.RestoreDrawing -> drawingState.restore()
            is FenbeTixAction.ClearDrawing -> drawingState.clear()
            is FenbeTixAction.ShowErrorDialog -> errorDialogState.show()
            is FenbeTixAction.StartLoading -> {
                // Resets the bar and the message index before showing the panel, so a second
                // request does not start from the last run's 1f.
                progress.value = 0.01f
                messageIndex.value = 0
                loadingState.show()
                // The ticker runs in the composition's coroutine scope, so it stops when the
                // screen leaves the composition. isActive ends the loop once the job is cancelled.
                loadingJob = scope.launch {
                    while (isActive) {
                        delay(1000)
                        // Adds 0.01 each second and clamps at 0.99, so the bar reaches 0.99 after
                        // about 98 seconds and waits there until FinishLoading sets 1f.
                        progress.value = (progress.value + 0.01f).coerceAtMost(0.99f)
                        // Advances in step with the progress, so with three messages each one is
                        // shown for one second in turn.
                        messageIndex.value = (messageIndex.value + 1) % progressMessages.size
                    }
                }
            }
            is FenbeTixAction.FinishLoading -> {
                // Stops the ticker and then sets progress to 1f, so no tick can lower the full bar
                // afterwards.
                loadingJob?.cancel()
                progress.value = 1f
                // The panel stays for 500 ms at 1f before hiding, so the full bar is briefly
                // visible.
                scope.launch {
                    delay(500)
                    loadingState.hide()
                }
            }
        }
    }

    // Every user gesture in drawingContent goes straight to a view-model method. The composables
    // here add only the drawing, loading and result-action states.
    Surface {
        drawingContent(
            drawingState,
            loadingState,
            progress,
            messageIndex,
            viewModel.uiState,
            viewModel::onToolSelected,
            viewModel::onBackClicked,
            viewModel::onReplaceClicked,
            viewModel::onEraseClicked,
            viewModel::onDoneClicked,
            viewModel::onUndoClicked,
            viewModel::onRedoClicked,
            viewModel::onDrawn,
            viewModel::onPromptChanged,
            viewModel::onApplyClicked,
            viewModel::onResultActionsDismissed,
            resultActionsState,
            viewModel::onApplyToOriginalClicked,
            viewModel::onGenerateFromImageClicked,
        )
    }
    Spacer(modifier = Modifier.height(39.dp))
    // System back is intercepted while this screen is composed.
    BackHandler {
        // Like the top-bar back button, this clears strokes only when nothing is loading, but it
        // always calls onBackPressed rather than onBackClicked.
        if (!loadingState.isVisible.value) {
            drawingState.clear()
        }
        viewModel.onBackPressed()
    }
}
