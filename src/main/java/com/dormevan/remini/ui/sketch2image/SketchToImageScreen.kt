/*
 * Draws a finger sketch and hands it to the view model as a bitmap. Each drag builds
 * `currentPoints`, and when the drag ends the points are committed to `strokes` in the paint
 * colour. The canvas draws the committed strokes plus the one in progress. "Next" rasterises the
 * committed strokes at the canvas's pixel size through `render`. View-model actions only flip
 * local UI flags: picker, tutorial step, video dialog and canvas reset. Picking a colour writes
 * the new paint colour into the view model's state.
 */
package com.dormevan.remini.ui.sketch2image

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.sketch2image.SketchToImageAction
import app.sketch2image.copy
import app.viewmodel.bindActionExecutor

/** One line drawn with a finger, in the paint colour it was drawn with. */
private class SketchStroke(val color: Color, val points: List<Offset>)

/**
 * The sketch screen of "sketch_to_image_result/{image_url}/{artwork_type}/{aspect_ratio}": a canvas
 * drawn on in the view model's paint colour, the colour picker the view model opens, the tutorial
 * dialogs it shows step by step, gallery access and the confirmed exit.
 */
@Composable
fun SketchToImageScreen(viewModel: SketchToImageViewModel) {
    /**
     * Read on each composition; the gesture lambdas below capture this value, so they only see a
     * new paint colour when their `pointerInput` block restarts.
     */
    val state = viewModel.viewState
    /**
     * A snapshot list, so `add` and `clear` redraw the canvas. `remember` keeps it across
     * recompositions but not across a configuration change.
     */
    val strokes = remember { mutableStateListOf<SketchStroke>() }
    /**
     * A new list is assigned on every drag event so the state change redraws the canvas; it is
     * empty between drags.
     */
    var currentPoints by remember { mutableStateOf(listOf<Offset>()) }
    var colorPickerShown by remember { mutableStateOf(false) }
    /**
     * Null means no step dialog is shown; otherwise it holds the step number passed back to
     * `goToPreviousStep`.
     */
    var tutorialStep by remember { mutableStateOf<Int?>(null) }
    var videoTutorialShown by remember { mutableStateOf(false) }
    /**
     * Stays `IntSize.Zero` until `onSizeChanged` first runs; `render` returns null while either
     * side is 0.
     */
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }

    viewModel.bindActionExecutor { action ->
        when (action) {
            SketchToImageAction.ShowColorPicker -> colorPickerShown = true
            is SketchToImageAction.ShowSketchTutorialDialog -> tutorialStep = action.sketch2ImgTutorialStep
            SketchToImageAction.DismissTutorial -> tutorialStep = null
            // Only committed strokes are cleared; a stroke still being dragged in `currentPoints`
            // is committed when the drag ends.
            SketchToImageAction.ResetCanvas -> strokes.clear()
            // The view model asks for the video tutorial while it has not been watched or skipped.
            SketchToImageAction.ShowVideoTutorial -> videoTutorialShown = true
            SketchToImageAction.HideVideoTutorial -> videoTutorialShown = false
            // The other actions have no part of this screen to act on.
            else -> Unit
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            TextButton(onClick = viewModel::onUserConfirmsExit) { Text("Close") }
            TextButton(onClick = viewModel::askGalleryAccess) { Text("Gallery") }
            TextButton(onClick = viewModel::openColorPicker) { Text("Color") }
            // `toList` snapshots the committed strokes. A stroke still being dragged is not
            // included, and the image is null if the canvas has no size yet.
            TextButton(onClick = { viewModel.onNextClicked(strokes.toList().render(canvasSize)) }) { Text("Next") }
        }
        // Only tapping a colour sets this back to false, so the row stays open until a colour is
        // chosen.
        if (colorPickerShown) {
            LazyRow(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                // The palette's missing entry is left out of the picker.
                items(SketchToImageViewModel.colorPalette.filterNotNull()) { color ->
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .size(32.dp)
                            .background(color, CircleShape)
                            .clickable {
                                // The new colour goes into a copy of `viewModelState`; strokes
                                // already drawn keep their own colour.
                                viewModel.updateState(viewModel.viewModelState.copy(paintColor = color))
                                colorPickerShown = false
                            }
                    )
                }
            }
        }
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .onSizeChanged { canvasSize = it }
                .pointerInput(state.paintColor) {
                    // The `pointerInput` key is `state.paintColor`, so a colour change restarts
                    // this detector. The colour is captured when the drag ends, not when it
                    // starts.
                    detectDragGestures(
                        onDragStart = { currentPoints = listOf(it) },
                        onDragEnd = {
                            strokes.add(SketchStroke(state.paintColor, currentPoints))
                            currentPoints = emptyList()
                        },
                        onDrag = { change, _ -> currentPoints = currentPoints + change.position },
                    )
                }
        ) {
            // The in-progress stroke is appended as the last item so it draws on top. With 0 or 1
            // points it yields no segments, so a tap leaves no mark.
            val drawn = strokes + SketchStroke(state.paintColor, currentPoints)
            for (stroke in drawn) {
                // A stroke of n points draws n−1 segments; for example, 4 points give 3 lines.
                // Round caps hide the joins between them.
                stroke.points.zipWithNext { from, to ->
                    drawLine(stroke.color, from, to, strokeWidth = 8.dp.toPx(), cap = StrokeCap.Round)
                }
            }
        }
    }

    /**
     * Skip, Done and an outside tap only notify the view model. The dialog closes only when it
     * sends `HideVideoTutorial`.
     */
    if (videoTutorialShown) {
        AlertDialog(
            onDismissRequest = viewModel::onVideoTutorialSkipped,
            text = { Text("Sketch video tutorial") },
            dismissButton = { TextButton(onClick = viewModel::onVideoTutorialSkipped) { Text("Skip") } },
            confirmButton = { TextButton(onClick = viewModel::onVideoTutorialEnded) { Text("Done") } },
        )
    }

    /**
     * The dialog's dismissal and its button both pass the shown step to `goToPreviousStep`. The
     * dialog changes or closes only through `ShowSketchTutorialDialog` or `DismissTutorial`.
     */
    tutorialStep?.let { step ->
        AlertDialog(
            onDismissRequest = { viewModel.goToPreviousStep(step) },
            text = { Text("Sketch tutorial, step $step") },
            confirmButton = { TextButton(onClick = { viewModel.goToPreviousStep(step) }) { Text("Next") } },
        )
    }
}

/** The strokes drawn on a white image of the canvas's size; null before the canvas was laid out. */
private fun List<SketchStroke>.render(size: IntSize): ImageBitmap? {
    // Zero size means the canvas was never laid out; a bitmap of zero width or height cannot be
    // created.
    if (size.width == 0 || size.height == 0) return null
    // Pixel size equals the canvas's, and the stroke offsets are canvas pixels, so the points map
    // one to one.
    val bitmap = android.graphics.Bitmap.createBitmap(size.width, size.height, android.graphics.Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    // Filled white first, so the image is opaque and the areas without strokes are white.
    canvas.drawColor(android.graphics.Color.WHITE)
    for (stroke in this) {
        val paint = android.graphics.Paint().apply {
            color = stroke.color.toArgb()
            // 24 px matches the on-screen 8.dp only at density 3 (8 × 3 = 24); on other densities
            // the image lines are thicker or thinner than on screen.
            strokeWidth = 24f
            strokeCap = android.graphics.Paint.Cap.ROUND
        }
        stroke.points.zipWithNext { from, to -> canvas.drawLine(from.x, from.y, to.x, to.y, paint) }
    }
    // Wraps the Android bitmap for Compose without drawing it again.
    return bitmap.asImageBitmap()
}
