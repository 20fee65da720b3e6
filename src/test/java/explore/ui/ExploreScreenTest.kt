/*
 * Renders ExploreScreen over a real ExploreViewModel and ExploreContentUseCaseImpl, fed a single
 * pack through a reflective ConfigSnapshot stub and a stub server. It checks that the section
 * title and the pack appear and that tapping the pack's button records one navigation to that
 * pack's detail route. The view model's navigator comes from a RecordingNavigator, so the test
 * reads the call back instead of looking for a new screen.
 */
package explore.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import app.config2.ConfigSnapshot
import app.logging2.CompositeLogger
import app.navigation2.NavigationCommand
import app.navigation2.RecordingNavigator
import app.raldalor.MainRoute
import com.dormevan.remini.ui.explore.viewmodels.ExploreViewModel
import cyvedex.manager.testCyveDexManager
import explore.CyveDex
import explore.CyveDexPrice
import explore.ExploreContent
import explore.ExploreSection
import explore.PackTileSize
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.TestScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import qualabex.ExploreContentUseCaseImpl
import state.flows.EventFlowProvider
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExploreScreenTest {
    @get:Rule val rule = createComposeRule()
    @get:Rule val folder = TemporaryFolder()
    /**
     * Port 0 lets the system pick a free port, and the server is stopped after each test.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Returns a dynamic proxy of interface T in which every method, whatever its arguments,
     * returns answer(methodName). Both stubs here ignore the name, so every ConfigSnapshot method
     * returns the content and every EventFlowProvider method returns the same 80.dp flow.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun thePacksTheBackendOffersAreListedAndATapOpensThePackDetail() {
        // The id "portrait" ties the data together: the section lists it, the content map is keyed
        // by it, and the expected PackDetail route carries it. The title "Portrait" is the text
        // the test waits for.
        val portrait = CyveDex(
            "portrait", "Portrait", "", emptyList(), mapOf(PackTileSize.SQUARE_BIG to "https://img/p.png"),
            "https://img/c.png", 50, "#FF0000", emptyList(), CyveDexPrice(0, null),
        )
        val content = ExploreContent(null, listOf(ExploreSection("Popular", listOf("portrait"), PackTileSize.SQUARE_BIG)),
            mapOf("portrait" to portrait), emptyMap())
        val logger = CompositeLogger(emptySet())
        val useCase = ExploreContentUseCaseImpl(proxy<ConfigSnapshot> { content }, logger, testCyveDexManager(server, folder, TestScope()))
        val recorder = RecordingNavigator()
        val viewModel = ExploreViewModel(recorder.navigator, useCase, proxy<EventFlowProvider> { MutableStateFlow(80.dp) }, logger)
            .apply { initialize() }

        rule.setContent { ExploreScreen(viewModel) }
        // Polls for up to 10 seconds until a node with the text "Portrait" exists, because the
        // pack shows only after the content has loaded. Asserting or clicking before that could
        // find nothing.
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Portrait")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Popular").assertExists()
        rule.onNodeWithText("Try Now").performClick()

        // awaitCall yields the recorded call as a pair of the navigator method's name and its
        // command, so the null second argument of NavigateTo is compared as well.
        assertEquals("navigateTo" to NavigationCommand.NavigateTo(MainRoute.PackDetail("portrait"), null), recorder.awaitCall())
    }
}
