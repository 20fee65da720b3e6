/*
 * Shows InAppSurveyStateContent with a ShowAlert state and a bottom sheet that is already
 * expanded. It clicks "Sure" and then "Not now", and checks that each button reached its own
 * callback once and in that order. The close-icon callback records "close", so its absence shows
 * neither button goes through it.
 */
package app.survey

import android.app.Application
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The survey's alert: "Sure" opens the survey, "Not now" answers and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyScreenTest {
    @get:Rule val rule = createComposeRule()

    /**
     * rememberModalBottomSheetState is an experimental Material API, so the test has to opt in.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun sureOpensTheSurveyAndNotNowDismissesIt() {
        val calls = mutableListOf<String>()
        rule.setContent {
            InAppSurveyStateContent(
                state = InAppSurveyAction.ShowAlert(),
                sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
                onAlertConfirm = { calls += "survey" },
                onAlertDismiss = { calls += "dismiss" },
                onCloseIcon = { calls += "close" },
                onOpenUrlNoAvailableActivities = {},
            )
        }
        rule.onNodeWithText("Sure").performClick()
        // The state is fixed to ShowAlert, so "Not now" is still present after the first click.
        rule.onNodeWithText("Not now").performClick()
        rule.waitForIdle()
        assertEquals(listOf("survey", "dismiss"), calls)
    }
}
