/*
 * Shows a pinch-zoomable image with a drawing layer stacked on top of it. On every composition it
 * also turns the current strokes into two bitmaps kept in SketchCanvasState: a composite (a white
 * mask with black strokes, or the image with strokes in their own colours) and a strokes-only
 * sketch. SketchCanvas reads and writes that shared state: the transform callback updates zoom and
 * pan, LoadImageEffect runs when the image or aspect ratio key changes, and pointer input goes to
 * DrawGestureHandler. rememberDrawingState builds the state once, and GestureHint with HintContent
 * covers the canvas with an instruction overlay while a hint is set.
 */
package app.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import app.generation.model.AspectRatio
import app.generation.model.EditMode
import editing.aspectRatioValue
import theme.ColorPalette
import stateutils.updateColorState
import theme.LocalAppTypography

val defaultStrokeStyle = SketchCanvasDefaults.defaultStrokeStyle

private val unusedStrokeStyle = Paint().apply {
    color = Color.DarkGray
    strokeWidth = 30f
    strokeCap = StrokeCap.Round
    pathEffect = PathEffect.cornerPathEffect(3f)
    strokeMiterLimit = 4f
    strokeJoin = StrokeJoin.Round
}

/**
 * The image argument is typed Any and is used only through its string form in the effect key and
 * as a LoadImageEffect argument; nothing is drawn until drawingState.image becomes non-null.
 */
@Composable
fun SketchCanvas(
    image: Any,
    drawingState: SketchCanvasState,
    onDraw: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    aspectRatio: AspectRatio = AspectRatio.VERTICAL
) {
    val localContext = LocalContext.current
    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current

    // Rotation is ignored. Example: with scale 1, animatedScale 1 and zoom 2, the new scale is 2,
    // which lies within [1, 4], so the ratio is 2 and a zoomCenter of (10, 0) becomes (20, 0).
    // Then, for a 1000x2000 image on a 1000x1500 canvas, maxX is 500 and maxY is 1250, and
    // centroid.x + 20 is clamped to ±500.
    val updateScale: (zoom: Float, centroid: Offset, rotation: Float) -> Unit =
        { zoom, centroid, _ ->
            val prevAnimationScale = drawingState.animatedScale.value
            drawingState.animatedScale.value = (drawingState.animatedScale.value * zoom)
                .coerceIn(drawingState.scale.value, drawingState.scale.value * 4f)
            val ratio = drawingState.animatedScale.value / prevAnimationScale

            val offset = drawingState.zoomCenter.value * ratio
            drawingState.zoomCenter.value = offset

            // Clamps the pan offset to half of the zoomed image's overflow beyond the canvas.
            val imageSize = drawingState.imageSize.value
            val currentScale = drawingState.animatedScale.value
            val scaledSize = Size(imageSize.width * currentScale, imageSize.height * currentScale)
            val baseScale = drawingState.scale.value
            val fittedSize = Size(scaledSize.width / baseScale, scaledSize.height / baseScale)
            val maxX = ((fittedSize.width - drawingState.canvasSize.value.width) / 2)
                .coerceIn(6.1035156E-5f, Float.MAX_VALUE)
            val maxY = ((fittedSize.height - drawingState.canvasSize.value.height) / 2)
                .coerceIn(6.1035156E-5f, Float.MAX_VALUE)
            val x = (centroid.x + drawingState.zoomCenter.value.x).coerceIn(-maxX, maxX)
            val y = (centroid.y + drawingState.zoomCenter.value.y).coerceIn(-maxY, maxY)
            drawingState.zoomCenter.value = Offset(x, y)
        }

    // The transformable modifier below delivers pinch gestures to updateScale.
    val transformState = rememberTransformableState(onTransformation = updateScale)

    BoxWithConstraints(modifier = modifier.transformable(state = transformState)) {
        // Recomputed in pixels on every layout pass; the clamping in updateScale and the bitmap
        // sizes below both read this value.
        drawingState.canvasSize.value = Size(
            with(density) { maxWidth.toPx() },
            with(density) { maxHeight.toPx() }
        )
        // The key joins the image's string form with the aspect ratio value, so the effect
        // restarts only when one of them changes and not on ordinary recomposition.
        LaunchedEffect(
            "${image}_${aspectRatioValue(aspectRatio)}",
            LoadImageEffect(aspectRatio, this, density, image, drawingState, localContext, null)
        )

        val currentImage = drawingState.image.value
        // All of the rasterizing below runs on each recomposition while an image is loaded, and it
        // replaces both output bitmaps every time.
        if (currentImage != null) {
            val sourceImage = drawingState.image.value
            val width = drawingState.canvasSize.value.width
            val height = drawingState.canvasSize.value.height
            val bitmap: Bitmap
            val canvas: Canvas
            // In mask mode the composite is sized to the canvas, as width.toInt() by
            // height.toInt(); otherwise it is a mutable copy at the source image's own size.
            // createBitmap rejects sizes of zero, so canvasSize must be at least 1 px in each
            // dimension here.
            if (drawingState.isMask) {
                bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.RGB_565)
                canvas = Canvas(bitmap.asImageBitmap())
            } else {
                bitmap = sourceImage!!.asAndroidBitmap().copy(Bitmap.Config.RGB_565, true)
                canvas = Canvas(bitmap.asImageBitmap())
            }
            BitmapFactory.Options().inJustDecodeBounds = false
            if (drawingState.isMask) {
                // The mask keeps each stroke's shape (cap, width, join, path effect and miter) but
                // forces the colour to black over a white field.
                canvas.drawRect(0f, 0f, width, height, Paint().apply { color = Color.White })
                for (drawn in drawingState.paths.value) {
                    canvas.drawPath(
                        drawn.path,
                        Paint().apply {
                            strokeCap = drawn.paint.strokeCap
                            strokeWidth = drawn.paint.strokeWidth
                            strokeJoin = drawn.paint.strokeJoin
                            pathEffect = drawn.paint.pathEffect
                            strokeMiterLimit = drawn.paint.strokeMiterLimit
                            color = Color.Black
                        }
                    )
                }
            } else {
                canvas.drawRect(0f, 0f, width, height, Paint().apply { color = Color.Transparent })
                for (drawn in drawingState.paths.value) {
                    canvas.drawPath(drawn.path, drawn.paint)
                }
            }
            // Stored so that code holding the state can read the latest composite without
            // recomposing this canvas.
            drawingState.compositeBitmap.value = bitmap.asImageBitmap()

            // Strokes only, drawn on an empty bitmap.
            val resultWidth = drawingState.canvasSize.value.width
            val resultHeight = drawingState.canvasSize.value.height
            // RGB_565 has no alpha channel, so the pixels the strokes do not cover stay opaque in
            // the sketch bitmap.
            val result = Bitmap.createBitmap(resultWidth.toInt(), resultHeight.toInt(), Bitmap.Config.RGB_565)
            val resultCanvas = Canvas(result.asImageBitmap())
            BitmapFactory.Options().inJustDecodeBounds = false
            resultCanvas.drawRect(0f, 0f, resultWidth, resultHeight, Paint().apply { color = Color.Transparent })
            for (drawn in drawingState.paths.value) {
                resultCanvas.drawPath(drawn.path, drawn.paint)
            }
            drawingState.sketchBitmap.value = result.asImageBitmap()

            // The image and the drawing Canvas use the same graphicsLayer scale and translation,
            // which keeps the strokes lined up with the picture while zooming and panning.
            Image(
                bitmap = currentImage,
                contentDescription = null,
                modifier = Modifier
                    .clipToBounds()
                    .fillMaxSize()
                    .graphicsLayer(
                        scaleX = drawingState.animatedScale.value,
                        scaleY = drawingState.animatedScale.value,
                        translationX = drawingState.zoomCenter.value.x,
                        translationY = drawingState.zoomCenter.value.y
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
            // The zIndex of 1 keeps this layer above the image. Because pointerInput is keyed on
            // null, the handler is never restarted and keeps the enabled and onDraw values it was
            // first built with.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f)
                    .graphicsLayer(
                        scaleX = drawingState.animatedScale.value,
                        scaleY = drawingState.animatedScale.value,
                        translationX = drawingState.zoomCenter.value.x,
                        translationY = drawingState.zoomCenter.value.y
                    )
                    .pointerInput(null, DrawGestureHandler(enabled, focusManager, drawingState, onDraw)),
                onDraw = SketchCanvasDrawer(drawingState)
            )
        }

        val hint = drawingState.hint.value
        if (hint != null) {
            // The hint text is chosen by the edit mode's ordinal, 0 to 2; any other ordinal
            // throws.
            val text = when (drawingState.editMode.value.ordinal) {
                0 -> "Highlight with your finger\nthe items you want to\nerase"
                1 -> "Highlight with your finger\nthe part you want to\nreplace"
                2 -> "Draw the sketch using\nyour finger"
                else -> throw NoWhenBranchMatchedException()
            }
            // The hint is drawn last inside the box, so it covers the image and the drawing layer.
            GestureHint(hint, text, DismissHintAction(drawingState))
        }
    }
}

/**
 * Meant to be called inside GestureHint's Column, which stacks the icon, a 10 dp gap and the text
 * vertically. The icon is at least 82 dp wide, and the text is ellipsized after four lines.
 */
@Composable
fun HintContent(
    icon: Painter,
    text: String
) {
    Image(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.sizeIn(minWidth = 82.dp)
    )
    Spacer(modifier = Modifier.height(10.dp))
    Text(
        text = text,
        modifier = Modifier,
        color = Color.White,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
        style = LocalAppTypography.current.hintText
    )
}

/**
 * Fills the whole parent with the hint background and centres its content. The onDismiss argument
 * is accepted, but the body never reads it.
 */
@Composable
fun GestureHint(mode: OverlayMode, text: String, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.hintBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ordinal 0 shows the drawing icon with the caller's text. Ordinal 1 shows the
        // pan-and-zoom icon with a string resource and ignores text. Any other ordinal throws.
        when (mode.ordinal) {
            0 -> HintContent(
                painterResource(R.drawable.ic_satisfaction_survey_how_to_draw),
                text
            )
            1 -> HintContent(
                painterResource(R.drawable.ic_satisfaction_survey_how_to_pan_and_zoom),
                stringResource(R.string.report_issue_drawing_overlay_2)
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/**
 * The remember call has no keys, so the arguments are applied only on the first composition;
 * passing different values later does not change the returned state.
 */
@Composable
fun rememberDrawingState(
    mode: EditMode = EditMode.REPLACE,
    isMask: Boolean = true,
    color: Color = SketchToImageViewModel.brushColors.firstOrNull() ?: Color.Black,
    brushSize: Float = 20f,
    showHint: Boolean = false
): SketchCanvasState = remember {
    val state = SketchCanvasState(isMask)
    state.editMode.value = mode
    updateColorState(color, state.brushColor)
    val currentWidth = state.brushPaint.value.strokeWidth
    // This first paint keeps the state's earlier stroke width. It is replaced a few lines later by
    // a paint that uses brushSize, so the final brush always has the given colour and size with
    // round caps and joins.
    state.brushPaint.value = Paint().apply {
        this.color = state.brushColor.value
        strokeWidth = currentWidth
        strokeCap = StrokeCap.Round
        pathEffect = PathEffect.cornerPathEffect(3f)
        strokeMiterLimit = 4f
        strokeJoin = StrokeJoin.Round
    }
    state.strokeSize.value = brushSize
    state.brushPaint.value = Paint().apply {
        this.color = state.brushColor.value
        strokeWidth = state.strokeSize.value
        strokeCap = StrokeCap.Round
        pathEffect = PathEffect.cornerPathEffect(3f)
        strokeMiterLimit = 4f
        strokeJoin = StrokeJoin.Round
    }
    // Setting a hint makes SketchCanvas show the how-to-draw overlay until it is cleared.
    state.hint.value = if (showHint) OverlayMode.HOW_TO_DRAW else null
    state
}
