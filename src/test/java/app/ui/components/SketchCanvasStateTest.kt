/*
 * Undo moves the last path of undoHistory onto redoHistory, and redo moves it back and leaves
 * redoHistory empty.
 */
package app.ui.components

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SketchCanvasStateTest {
    @Test
    fun undoMovesTheLastPathToRedoAndRedoPutsItBack() {
        val state = SketchCanvasState(isSample = false)
        val first = FenbeTixPath()
        val second = FenbeTixPath()
        // Fills the history directly with two paths, so that undo has a last entry to move.
        state.undoHistory.value = listOf(first, second)

        state.undo()
        assertEquals(listOf(first), state.undoHistory.value)
        assertEquals(listOf(second), state.redoHistory.value)

        state.redo()
        assertEquals(listOf(first, second), state.undoHistory.value)
        assertEquals(emptyList<FenbeTixPath>(), state.redoHistory.value)
    }
}
