/*
 * Renders TutorialScreen in a fresh Filling state with one style, one subject and one situation.
 * It clicks the situation before any subject is chosen, then clicks the subject, and expects only
 * the subject pick. Each callback appends a labelled entry, so the list shows both which callbacks
 * fired and in what order.
 */
package app.tutorial.text2img

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The text-to-image tutorial's picker: a situation can be picked only once a subject is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TutorialScreenTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun situationsWaitForASubject() {
        val picks = mutableListOf<String>()
        rule.setContent {
            TutorialScreen(
                state = FillingState.Filling(),
                styles = listOf("3D Render"),
                subjects = listOf("Robot"),
                situations = listOf("Wearing a hat"),
                onSkip = {},
                onDismiss = {},
                onStyleSelect = { picks += "style $it" },
                onSubjectSelect = { picks += "subject $it" },
                onSituationSelect = { picks += "situation $it" },
            )
        }
        // No subject is picked yet, so this click must not reach onSituationSelect.
        rule.onNodeWithText("Wearing a hat").performClick()
        rule.onNodeWithText("Robot").performClick()
        rule.waitForIdle()
        // The style is never clicked, and the early situation click must leave no entry.
        assertEquals(listOf("subject Robot"), picks)
    }
}
