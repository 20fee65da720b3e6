package com.dormevan.remini.ui.qualabex

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.config2.SettingsSnapshot
import app.galdarel.ShouldBlurImageUseCase
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.qualabex.GenerationState2
import app.raldalor.QualabexGenerationFinished
import app.upgrade.UpgradeRepository
import java.lang.reflect.Proxy
import java.net.URLDecoder
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QualabexGenerationFinishedViewModelTest {

    private val settings = Proxy.newProxyInstance(
        SettingsSnapshot::class.java.classLoader, arrayOf(SettingsSnapshot::class.java)
    ) { _, _, _ -> 0 } as SettingsSnapshot

    @Test
    fun theEncodedListsOfTheRouteDecodeToTheImagesAndTitles() {
        val route = QualabexGenerationFinished("c1", "Portrait", listOf("http://x/1.png?a=b", "http://x/2.png"), listOf("Knight", null))
        // The navigation arguments as the graph hands them over: the route's four segments, decoded.
        val (id, title, urls, titles) = route.route.split('/').drop(1).map { URLDecoder.decode(it, "UTF-8") }
        val viewModel = QualabexGenerationFinishedViewModel(
            SavedStateHandle(mapOf("collection_id" to id, "collection_title" to title, "generated_images_urls" to urls, "generated_images_titles" to titles)),
            RecordingNavigator().navigator, CompositeLogger(emptySet()),
            ShouldBlurImageUseCase(object : UpgradeRepository { override fun observeUpgrade() = flowOf(true) }, settings),
        )
        viewModel.initialize()
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.viewModelState as GenerationState2.ReadyState
        assertEquals("c1", viewModel.collectionId)
        assertEquals("Portrait", state.packTitle)
        assertEquals(listOf("http://x/1.png?a=b" to "Knight", "http://x/2.png" to ""), state.generatedImages.map { it.url to it.title })
    }
}
