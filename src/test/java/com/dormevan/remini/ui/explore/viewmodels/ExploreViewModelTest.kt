/*
 * Checks ExploreViewModel's ready state against the settings content, using a real
 * ExploreContentUseCaseImpl over a collection manager that reads from a stub server. The content
 * proxy answers only getConfig, and the padding provider answers an 80 dp flow for any call. The
 * test runs the main looper until that padding reaches the state, then compares the banner and the
 * sections. The packs the backend offers decide which settings entries survive.
 */
package com.dormevan.remini.ui.explore.viewmodels

import android.os.Looper
import androidx.compose.ui.unit.dp
import app.avatars.models.ExploreElementUIModel
import app.avatars.models.ExploreSectionType
import app.avatars.models.ExploreSectionUIModel
import app.config2.ConfigSnapshot
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import cyvedex.manager.testCyveDexManager
import explore.CyveDex
import explore.CyveDexPrice
import explore.ExploreBanner
import explore.ExploreBannerKind
import explore.ExploreContent
import explore.ExploreSection
import explore.PackTileSize
import explore.cyvedex.state.ScreenState
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.TestScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qualabex.ExploreContentUseCaseImpl
import state.flows.EventFlowProvider
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExploreViewModelTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Every method of the proxy returns answer(method name); arguments are ignored.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?) = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> answer(method.name) } as T

    /**
     * A pack whose title is its id with the first letter upper-cased, with a count of 50, color
     * #FF0000, and image addresses built from the id. For example, portrait gives the title
     * Portrait.
     */
    private fun pack(id: String) = CyveDex(
        id, id.replaceFirstChar { it.uppercase() }, "", emptyList(),
        mapOf(PackTileSize.SQUARE_BIG to "https://img/$id.png"), "https://img/$id-cover.png", 50, "#FF0000",
        emptyList(), CyveDexPrice(0, null),
    )

    @Test
    fun thePackListIsTheSettingsContentNarrowedToThePacksTheBackendOffers() {
        // The backend offers portrait, fantasy and cartoon; "retro" is in the settings only.
        val content = ExploreContent(
            ExploreBanner(ExploreBannerKind("pack", "retro"), "https://img/banner.png"),
            listOf(ExploreSection("Popular", listOf("retro", "portrait"), PackTileSize.SQUARE_BIG)),
            mapOf("retro" to pack("retro"), "portrait" to pack("portrait")),
            emptyMap(),
        )
        val logger = CompositeLogger(emptySet())
        val useCase = ExploreContentUseCaseImpl(
            proxy<ConfigSnapshot> { if (it == "getConfig") content else throw UnsupportedOperationException(it) },
            logger,
            testCyveDexManager(server, folder, TestScope()),
        )
        val viewModel = ExploreViewModel(
            RecordingNavigator().navigator, useCase,
            proxy<EventFlowProvider> { MutableStateFlow(80.dp) }, logger,
        ).apply { initialize() }

        val end = System.currentTimeMillis() + 10_000
        // Padding reaching 80 dp marks that the state has been built. The loop idles the main
        // looper and sleeps 10 ms, for up to ten seconds, and the cast fails at once if the state
        // is not Ready.
        while ((viewModel.viewState as ScreenState.Ready).mainScreenPadding != 80.dp && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val state = viewModel.viewState as ScreenState.Ready
        // The banner names retro, which the backend does not offer, so no banner element is built.
        assertNull(state.bannerElement)
        // Popular keeps only portrait once retro is dropped. The tile takes its big square image,
        // its subtitle from the count 50, and Color.Red from #FF0000.
        assertEquals(
            listOf(
                ExploreSectionUIModel(
                    ExploreSectionType.SQUARE_BIG, "Popular",
                    listOf(
                        ExploreElementUIModel(
                            "portrait", "https://img/portrait.png", "Portrait", "50 avatars",
                            androidx.compose.ui.graphics.Color.Red,
                        ),
                    ),
                ),
            ),
            state.gallerySections,
        )
    }
}
