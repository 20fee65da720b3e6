/*
 * Calls DrawingTouchHandler.finishDrawing on a mask-only DrawingState with a 40 by 30 pan size,
 * one undone line, a line in progress and a given point count. A pointer-up stop with 2 points
 * keeps the line, clears redo and renders the mask images. A second-pointer stop with 9 points
 * drops the line, keeps redo and resets the point count.
 */
package app.ui.components

import android.app.Application
import androidx.compose.ui.geometry.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawingRulesTest {

    private fun stateWithLine(points: Int) = DrawingState(isMaskOnly = true).apply {
        // The 40 width set here is checked later as the result image width.
        pan.value = Size(40f, 30f)
        undoneLines.value = listOf(FenbeTixPath())
        currentLine.value = FenbeTixPath()
        pointCount.value = points
    }

    @Test
    fun liftedLineIsKeptEmptiesRedoAndRendersTheMask() {
        val state = stateWithLine(2)
        // finishDrawing takes the stop reason as its numeric code.
        DrawingTouchHandler.finishDrawing(state, DrawingStopReason.POINTER_UP.code)
        assertEquals(1, state.lines.value.size)
        assertEquals(0, state.undoneLines.value.size)
        assertNull(state.currentLine.value)
        // The rendered mask takes its width from the pan size.
        assertEquals(40, state.resultImage.value!!.width)
        assertNotNull(state.strokesImage.value)
    }

    @Test
    fun shortLineEndedBySecondPointerIsDroppedAndRedoStays() {
        val state = stateWithLine(9)
        DrawingTouchHandler.finishDrawing(state, DrawingStopReason.SECOND_POINTER.code)
        assertEquals(0, state.lines.value.size)
        assertEquals(1, state.undoneLines.value.size)
        // The point count is reset even though the line is dropped.
        assertEquals(0, state.pointCount.value)
    }
}
