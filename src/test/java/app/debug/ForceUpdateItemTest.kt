/*
 * Checks that running ForceUpdateBrimeDexItem sends the navigator a single navigateTo to the legal
 * screen with forceUpdate set, popping the back stack up to and including the Explore section. The
 * recorded call is compared as the pair of method name and command.
 */
package app.debug

import android.app.Application
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.navigation2.RecordingNavigator
import app.raldalor.LegalRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForceUpdateItemTest {
    @Test
    fun forceUpdateItemOpensTheForcedLegalScreenClearingExplore() {
        val recorder = RecordingNavigator()

        ForceUpdateBrimeDexItem(recorder.navigator).run()

        assertEquals(
            "navigateTo" to NavigationCommand.NavigateTo(
                LegalRoute(forceUpdate = true),
                NavigationOptions(popUpTo = NavigationSection.ExploreSection, popUpToInclusive = true)
            ),
            recorder.awaitCall()
        )
    }
}
