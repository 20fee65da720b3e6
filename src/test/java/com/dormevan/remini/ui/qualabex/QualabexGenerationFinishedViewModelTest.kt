/*
 * Checks that the arguments QualabexGenerationFinished encodes into its route string come back out
 * as the collection id, title and images of the generation-finished view model. The route is split
 * and URL-decoded the way the navigation graph hands arguments over, then put into a
 * SavedStateHandle. The view model is initialized on the main looper. The other collaborators are
 * real or stubbed only so the constructor can run.
 */
package com.dormevan.remini.ui.qualabex

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.config2.SettingsSnapshot
import app.filestore.CacheManagerImpl
import app.filestore.DeleteUriUseCaseImpl
import app.filestore.InputStreamProviderImpl
import app.flags.impl.DefaultVersionFlags
import app.galdarel.OnImageSavedUseCase
import app.galdarel.OnImageSharedUseCase
import app.images.ImageReaderProvider
import app.images.remote.RemoteImagesRepositoryImpl
import app.mime.MimeTypes
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.upload2.SavedAvatarImagesCounter
import app.uri.UriFactoryImpl
import cyvedex.manager.CyveDexManager
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import preferences.PreferenceDataStore
import repository.RemoteApi
import java.io.File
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
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Any SettingsSnapshot method answers 0.
     */
    private val settings = Proxy.newProxyInstance(
        SettingsSnapshot::class.java.classLoader, arrayOf(SettingsSnapshot::class.java)
    ) { _, _, _ -> 0 } as SettingsSnapshot

    /**
     * Any call on the returned object fails with the method's name, so an unexpected use shows up
     * as a test failure.
     */
    private inline fun <reified T> proxy() =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not called: ${m.name}") } as T

    @Test
    fun theEncodedListsOfTheRouteDecodeToTheImagesAndTitles() {
        // The query in the first URL and the null second title are the cases the encode-and-decode
        // round trip must survive.
        val route = QualabexGenerationFinished("c1", "Portrait", listOf("http://x/1.png?a=b", "http://x/2.png"), listOf("Knight", null))
        // The navigation arguments as the graph hands them over: the route's four segments, decoded.
        val (id, title, urls, titles) = route.route.split('/').drop(1).map { URLDecoder.decode(it, "UTF-8") }
        // The other collaborators as ViewModelCImpl case 22 builds them; decoding the route uses none of them.
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val logger = CompositeLogger(emptySet())
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") })
        val uriFactory = UriFactoryImpl(context, DefaultVersionFlags(), logger, CacheManagerImpl(context, logger), MimeTypes(context.contentResolver))
        val avatars = SavedAvatarImagesCounter(proxy<RemoteApi>())
        // observeUpgrade always emits true.
        val upgrade = object : UpgradeRepository { override fun observeUpgrade() = flowOf(true) }
        val viewModel = QualabexGenerationFinishedViewModel(
            SavedStateHandle(mapOf("collection_id" to id, "collection_title" to title, "generated_images_urls" to urls, "generated_images_titles" to titles)),
            RecordingNavigator().navigator, uriFactory, PreferencesRepositoryImpl(store, logger), logger,
            OnImageSavedUseCase(logger, avatars), OnImageSharedUseCase(logger, avatars),
            RemoteImagesRepositoryImpl(context, InputStreamProviderImpl(context, logger), logger, uriFactory, ImageReaderProvider(InputStreamProviderImpl(context, logger))),
            DeleteUriUseCaseImpl(context.contentResolver, logger), upgrade,
            ShouldBlurImageUseCase(upgrade, settings), proxy<CyveDexManager>(),
        )
        viewModel.initialize()
        // Runs what initialize() posted to the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast fails if the view model ends in any state other than ReadyState.
        val state = viewModel.viewModelState as GenerationState2.ReadyState
        assertEquals("c1", viewModel.collectionId)
        assertEquals("Portrait", state.packTitle)
        // Trace: URL 1 keeps its ?a=b after encoding and decoding, and the null title of URL 2 is
        // read back as an empty string.
        assertEquals(listOf("http://x/1.png?a=b" to "Knight", "http://x/2.png" to ""), state.generatedImages.map { it.url to it.title })
    }
}
