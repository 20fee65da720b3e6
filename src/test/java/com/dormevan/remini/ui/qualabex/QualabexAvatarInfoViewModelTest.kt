/*
 * Checks how the avatar info sheet answers a delete-tag click, depending on the packs the pack
 * manager reports. With no pack in progress, it sends DELETE_TAG as the navigation result of its
 * route. With a collection still Processing, it instead emits the Stopped sheet state. The main
 * looper is idled after each click so that work the view model posted has run before the checks.
 */
package com.dormevan.remini.ui.qualabex

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.error.ReminiError
import app.lantelin.TagAction
import app.navigation2.Navigator
import app.navigation2.RecordingNavigator
import app.raldalor.QualabexAvatarInfoRoute
import java.lang.reflect.Proxy
import app.qualabex.QualabexSheetState
import base.functional.Result
import cyderel.ViewAction
import cyvedex.manager.CyveDexManager
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QualabexAvatarInfoViewModelTest {

    /** The avatar packs as the pack manager (cyvedex.manager.CyveDexManagerImpl) holds them. */
    private fun packs(content: ContentState) = object : CyveDexManager {
        // Only collections carries data; the other members do nothing or return empty results.
        override val collections = MutableStateFlow(content)
        override suspend fun addCyveDex(id: String, name: String, url: String, strength: Int) {}
        override suspend fun updateCollections() {}
        override suspend fun updatePack(): Result<ReminiError, List<String>> = Result.Success(emptyList())
        override fun getPackGenerationProgressFlow() = kotlinx.coroutines.flow.emptyFlow<app.avatars.models.AvatarGenerationState>()
    }

    @Test
    fun deleteAnswersTheTagsScreenUnlessAPackIsBeingMade() {
        val results = mutableListOf<Any?>()
        // Every Navigator call returns Unit; only sendNavigationResult is recorded, as a pair of
        // its first two arguments, route and value.
        val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
            if (method.name == "sendNavigationResult") results += args[0] to args[1]
            Unit
        } as Navigator
        // An empty Loaded map means no pack is being generated.
        QualabexAvatarInfoViewModel(navigator, packs(ContentState.Loaded(emptyMap())), SavedStateHandle()).onDeleteTagClicked()
        // Runs the work the click posted to the main looper before the result list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(QualabexAvatarInfoRoute to TagAction.DELETE_TAG), results)

        // One collection in Processing counts as a pack being made, so the delete is answered with
        // a sheet state instead.
        val busy = QualabexAvatarInfoViewModel(
            RecordingNavigator().navigator, packs(ContentState.Loaded(mapOf("c1" to GenerationState.Processing(null)))), SavedStateHandle()
        )
        busy.onDeleteTagClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ViewAction.ActualAction<QualabexSheetState>(QualabexSheetState.Stopped)), busy.actionsLiveData.value)
    }
}
