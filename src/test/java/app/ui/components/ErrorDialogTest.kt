/*
 * Renders errorDialog with a visible VisibilityState and a message, presses OK, and checks that
 * the state flag turns false and the message leaves the tree.
 */
package app.ui.components

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorDialogTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsItsMessageAndItsButtonHidesIt() {
        val state = VisibilityState(true)
        rule.setContent { errorDialog(state, "Upload failed") }
        rule.onNodeWithText("Upload failed").assertExists()
        rule.onNodeWithText("OK").performClick()
        // Waits for recomposition, so the dialog's removal can be seen before the checks.
        rule.waitForIdle()
        assertFalse(state.isVisible)
        rule.onNodeWithText("Upload failed").assertDoesNotExist()
    }
}
