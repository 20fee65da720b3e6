package app.fenbetix.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.background
import androidx.compose.ui.draw.drawBehind
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.airesult.AIResultState
import app.generation.model.AspectRatio
import app.generation.model.EditMode
import app.theme.color.DawnColors
import app.ui.components.ChoiceDialog
import app.ui.components.DrawingCanvasDrawer
import app.ui.components.DrawingTouchHandler
import app.ui.components.FenbeTixPath
import app.ui.components.InfoDialog
import app.ui.components.OverlayMode
import app.ui.components.VisibilityState
import app.ui.components.DrawingState as CanvasState
import coil.compose.AsyncImage
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel

// Colors of the in-painting screen, taken from the app's design colors.
val accent: Color get() = DawnColors.accent
val brand: Color get() = DawnColors.highlight
val highlight: Color get() = DawnColors.accentContainer
val secondary: Color get() = DawnColors.surfaceVariant
val cursor: Color get() = DawnColors.accent
val dividerColor: Color get() = DawnColors.divider
val disabledContent: Color get() = DawnColors.onSurfaceVariant
val applyDisabledBackground: Color get() = DawnColors.secondaryButton
val eraseDisabledBackground: Color get() = DawnColors.secondaryButton
val nextDisabledBackground: Color get() = DawnColors.secondaryButton
val iconBackground: Color get() = DawnColors.primary
val iconEnabled: Color get() = DawnColors.surface
val iconDisabled: Color get() = DawnColors.onSurfaceVariant
val loadingBackground: Color get() = DawnColors.dialogOverlay
val loadingPrimary: Color get() = DawnColors.primary
val toolButtonBackground: Color get() = DawnColors.primary
val toolbarContent: Color get() = DawnColors.primary
val trackInactive: Color get() = DawnColors.divider

/** The swatches of the drawing tool. */
val SketchToImageViewModel.Companion.brushColors: List<Color> get() = colorPalette.filterNotNull()

/** The body and title styles of the app's typography. */
val Typography.body: TextStyle get() = body1
val Typography.title: TextStyle get() = h6

/** Keeps a bar above the soft keyboard. */
fun Modifier.keyboardPadding(): Modifier = imePadding()

/** The screen's reading of the view model's state. */
internal val FenbeTixViewModel.uiState: FenbeTixUiState get() = viewState
val FenbeTixUiState.selectedTool: EditMode? get() = fenbetixType
val FenbeTixUiState.showDrawingHint: Boolean get() = showTutorial
val FenbeTixUiState.orientation: AspectRatio get() = aspectRatio
val FenbeTixUiState.images: List<AIResultState.ResultImage> get() = imageUrls
val AIResultState.ResultImage.uri: String? get() = url ?: localUrl
/** Apply is offered once an edit added an image to the one the screen opened with, or an applied edit replaced it. */
val FenbeTixUiState.Ready.canApply: Boolean get() = imageUrls.size > 1 || completedFenbetix
val FenbeTixUiState.Ready.isReplaceAvailable: Boolean get() = showReplace

/** One-time requests of the screen, read from the events the view model sends. */
sealed class FenbeTixAction {
    object ShowExitDialog : FenbeTixAction()
    object HideExitDialog : FenbeTixAction()
    object HideResultActions : FenbeTixAction()
    object ShowResultActions : FenbeTixAction()
    object ShowStopDialog : FenbeTixAction()
    object HideStopDialog : FenbeTixAction()
    object SaveDrawing : FenbeTixAction()
    object RestoreDrawing : FenbeTixAction()
    object ClearDrawing : FenbeTixAction()
    object ShowErrorDialog : FenbeTixAction()
    object StartLoading : FenbeTixAction()
    object FinishLoading : FenbeTixAction()

    companion object {
        /**
         * ZoomClicked opens the task (loading), DismissClicked ends it; RetryClicked follows a
         * finished task, whose strokes are used up; ShareClicked is a back press outside an edit;
         * Apply/Close end an edit left by back; Save follows a close after a finished task;
         * Erase is the close icon outside an edit. Undo/Redo step the strokes.
         */
        fun of(event: FenbeTixUiEvent): FenbeTixAction = when (event) {
            FenbeTixUiEvent.ZoomClicked -> StartLoading
            FenbeTixUiEvent.DismissClicked -> FinishLoading
            FenbeTixUiEvent.ShowError -> ShowErrorDialog
            FenbeTixUiEvent.RetryClicked -> ClearDrawing
            FenbeTixUiEvent.ShareClicked -> ShowExitDialog
            FenbeTixUiEvent.ApplyClicked -> HideResultActions
            FenbeTixUiEvent.CloseClicked -> ClearDrawing
            FenbeTixUiEvent.SaveClicked -> ShowResultActions
            FenbeTixUiEvent.EraseClicked -> ShowStopDialog
            FenbeTixUiEvent.UndoClicked -> RestoreDrawing
            FenbeTixUiEvent.RedoClicked -> SaveDrawing
            FenbeTixUiEvent.ReplaceClicked -> HideStopDialog
            FenbeTixUiEvent.DrawClicked -> HideExitDialog
        }
    }
}

/** Runs each action the view model sends, as the screen's [FenbeTixAction]. */
@Composable
internal fun CollectActions(viewModel: FenbeTixViewModel, executeAction: (FenbeTixAction) -> Unit) =
    app.viewmodel.CollectActions(viewModel) { event -> executeAction(FenbeTixAction.of(event)) }

/** A dialog's visibility as a state the screen reads with `isVisible.value`. */
class DialogState(val visibility: VisibilityState = VisibilityState(false)) {
    val isVisible: State<Boolean> = derivedStateOf { visibility.isVisible }
    fun show() = visibility.show()
    fun hide() = visibility.hide()
}

@Composable
fun rememberDialogState(): DialogState = remember { DialogState() }

@Composable
fun ErrorDialog(state: DialogState, message: String, title: String) =
    InfoDialog(state.visibility, message, title)

@Composable
fun ConfirmationDialog(
    state: DialogState,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    dismissText: String,
    onDismiss: () -> Unit,
    onDismissRequest: () -> Unit,
    title: String,
) = ChoiceDialog(state.visibility, message, dismissText, onDismiss, confirmText, onConfirm, onDismissRequest, title)

/** Asks whether to stop the running task and leave. */
@Composable
fun StopTaskDialog(state: DialogState, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    ChoiceDialog(
        state.visibility,
        "If you leave now, the running edit will be stopped.",
        "No, Wait",
        onDismiss,
        "Yes, Stop",
        onConfirm,
        onDismiss,
        "Stop the edit?",
    )

@Composable
fun TopBar(navigationIcon: @Composable () -> Unit, title: @Composable () -> Unit, actions: @Composable () -> Unit) =
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        navigationIcon()
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) { title() }
        actions()
    }

@Composable
fun BackButton(tint: Color, onClick: () -> Unit) =
    IconButton(onClick = onClick) {
        Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null, tint = tint)
    }

@Composable
fun PromptTextField(
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    contentPadding: PaddingValues,
    textColor: Color,
    cursorColor: Color,
    placeholderColor: Color,
    modifier: Modifier,
    maxLength: Int,
    enabled: Boolean,
) = BasicTextField(
    value = value,
    onValueChange = { onValueChange(it.take(maxLength)) },
    modifier = modifier,
    enabled = enabled,
    textStyle = TextStyle(color = textColor),
    cursorBrush = SolidColor(cursorColor),
    decorationBox = { inner ->
        Box(modifier = Modifier.padding(contentPadding).padding(16.dp)) {
            if (value.isEmpty()) Text(text = placeholder, color = placeholderColor)
            inner()
        }
    },
)

/** The running task's progress bar with the message the ticker points at. */
@Composable
fun LoadingProgress(
    progress: MutableState<Float>,
    messageIndex: MutableState<Int>,
    modifier: Modifier,
    primary: Color,
    highlight: Color,
    background: Color,
) = Box(modifier = modifier.background(background), contentAlignment = Alignment.Center) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(24.dp)) {
        Text(text = progressMessages[messageIndex.value % progressMessages.size], color = primary)
        LinearProgressIndicator(
            progress = progress.value,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            color = highlight,
        )
    }
}

/** Paints with the same color, width, style, cap and effect are the same brush. */
private object SamePaint : SnapshotMutationPolicy<Paint> {
    override fun equivalent(a: Paint, b: Paint) = a.color == b.color && a.strokeWidth == b.strokeWidth &&
        a.style == b.style && a.strokeCap == b.strokeCap && a.strokeMiterLimit == b.strokeMiterLimit &&
        (a.pathEffect == null) == (b.pathEffect == null)
}

/**
 * The strokes over the image: the canvas state that records and renders them (the lines, the
 * undone lines and the mask or drawing rendered from them), and the brush, color and hint.
 */
class DrawingState(isMask: Boolean, color: Color, brushSize: Float, showHint: Boolean) {
    var isMask: Boolean = isMask
        set(value) {
            if (field != value) canvas = CanvasState(value, paint.value).also {
                it.lines.value = canvas.lines.value
                it.undoneLines.value = canvas.undoneLines.value
                it.maskImage.value = canvas.maskImage.value
                it.pan.value = canvas.pan.value
            }
            field = value
        }
    /** A state, so the bitmaps and pointer count derived from it follow the canvas a mode switch puts in its place. */
    var canvas by mutableStateOf(CanvasState(isMask, Paint().apply { this.color = color; strokeWidth = brushSize }))
    val paths: MutableState<List<FenbeTixPath>> get() = canvas.lines
    val undonePaths: MutableState<List<FenbeTixPath>> get() = canvas.undoneLines
    /**
     * The brush. A paint rebuilt with the same settings counts as unchanged, so the screen, which
     * rebuilds it on each composition, does not recompose itself again.
     */
    val paint: MutableState<Paint> = mutableStateOf(canvas.currentPaint.value, SamePaint)
    val color = mutableStateOf(color)
    val brushSize = mutableStateOf(brushSize)
    val activePointers = derivedStateOf { canvas.pointCount.value }
    val hint = mutableStateOf(if (showHint) OverlayMode.HOW_TO_DRAW else null)
    val hintTool = mutableStateOf(EditMode.REPLACE)
    private var saved = emptyList<FenbeTixPath>()

    /** The rendered strokes; an empty canvas-sized image until the first stroke is rendered. */
    val maskBitmap: State<ImageBitmap> = derivedStateOf {
        canvas.resultImage.value ?: ImageBitmap(
            canvas.pan.value.width.toInt().coerceAtLeast(1),
            canvas.pan.value.height.toInt().coerceAtLeast(1),
        )
    }
    val drawingBitmap: State<ImageBitmap> get() = maskBitmap

    /** Renders the mask (or drawing) from the current lines. */
    fun updateMask() = DrawingTouchHandler.finishDrawing(canvas, 2)

    /** Takes the last undone stroke back onto the drawing. */
    fun save() {
        undonePaths.value.lastOrNull()?.let {
            paths.value = paths.value + it
            undonePaths.value = undonePaths.value.dropLast(1)
            updateMask()
        }
    }

    /** Takes the last stroke off the drawing, keeping it for a redo. */
    fun restore() {
        paths.value.lastOrNull()?.let {
            undonePaths.value = undonePaths.value + it
            paths.value = paths.value.dropLast(1)
            updateMask()
        }
    }

    fun clear() {
        paths.value = emptyList()
        undonePaths.value = emptyList()
        canvas.resultImage.value = null
    }
}

@Composable
fun rememberDrawingState(tool: EditMode, isMask: Boolean, color: Color, brushSize: Float, showHint: Boolean): DrawingState =
    remember { DrawingState(isMask, color, brushSize, showHint).also { it.hintTool.value = tool } }

/**
 * The image with the strokes drawn over it. Touches draw while enabled; the brush follows the
 * slider's size.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DrawingCanvas(image: String?, state: DrawingState, onDrawn: () -> Unit, modifier: Modifier, enabled: Boolean) {
    val focusManager = LocalFocusManager.current
    if (state.paint.value.strokeWidth != state.brushSize.value) {
        val old = state.paint.value
        state.paint.value = Paint().apply {
            color = old.color
            strokeWidth = state.brushSize.value
            style = old.style
            pathEffect = old.pathEffect
            strokeMiterLimit = old.strokeMiterLimit
            strokeCap = old.strokeCap
        }
    }
    val canvas = state.canvas
    // New strokes take the brush as it is now.
    canvas.currentPaint.value = state.paint.value
    Box(modifier = modifier) {
        // The loaded image is the background the drawing (not the mask) is rendered on.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            onSuccess = { canvas.maskImage.value = it.result.drawable.toBitmap().asImageBitmap() },
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { canvas.pan.value = Size(it.width.toFloat(), it.height.toFloat()) }
                .pointerInteropFilter(onTouchEvent = DrawingTouchHandler(enabled, focusManager, canvas, onDrawn))
                .drawBehind(DrawingCanvasDrawer(canvas)),
        )
    }
}
