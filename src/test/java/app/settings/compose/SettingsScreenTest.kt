/*
 * Renders SettingsContent from a mutable state holding a free user's content. It checks that the
 * upgrade row is shown and the cancel row is absent, then switches the state to a subscriber and
 * checks the reverse after recomposition. The empty lambdas fill the callback parameters, which
 * this test does not use.
 */
package app.settings.compose

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun freeUsersSeeTheUpgradeRowAndSubscribersTheCancelRow() {
        val free = SettingsState.Content(false, isUserSubscribed = false, shouldUpgradeToPro = true, shouldManageSubscription = false)
        // Held in Compose state, so assigning value recomposes the content.
        val state = mutableStateOf(free)
        rule.setContent { SettingsContent(state.value, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}) }
        rule.onNodeWithText("Upgrade to Premium").assertExists()
        rule.onNodeWithText("Cancel subscription").assertDoesNotExist()
        // shouldManageSubscription stays false here, yet the cancel row is still expected.
        state.value = free.copy(isUserSubscribed = true, shouldUpgradeToPro = false)
        // Waits for recomposition before the rows are checked again.
        rule.waitForIdle()
        rule.onNodeWithText("Upgrade to Premium").assertDoesNotExist()
        rule.onNodeWithText("Cancel subscription").assertExists()
    }
}
