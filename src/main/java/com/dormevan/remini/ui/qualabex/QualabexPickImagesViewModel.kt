package com.dormevan.remini.ui.qualabex

import android.Manifest
import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.scroll.ScrollStateHolder
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.qualabex.ActionResult
import app.qualabex.ImagePickerState
import app.galdarel.ImageUploadToFinetuneUseCaseImpl
import com.dormevan.dawn.ai.R
import kotlinx.coroutines.launch
import cyderel.Permission
import cyderel.StatefulViewModel

class QualabexPickImagesViewModel(
    private val navigationManager: Navigator,
    private val imageSelector: ImageUploadToFinetuneUseCaseImpl,
    private val scrollState: ScrollStateHolder,
    private val preferences: PreferencesRepositoryImpl,
    private val eventTracker: CompositeLogger
) : StatefulViewModel<ImagePickerState, ActionResult>(
    initialState = ImagePickerState.Ready(
        minCount = 8,
        maxCount = 12,
        null,
        selectedImages = emptyList()
    ),
    permissionsList = listOf(PERMISSIONS)
) {

    companion object {
        val criteria = arrayOf(
            "❇️ High Quality",
            "☀️ Well Lighted",
            "😌 Only one person",
            "🏖 Various Locations",
            "🌈 Various Face Expressions",
            "📐 Various Angles",
            "❌ NO Sunglasses 🕶"
        )
        /**
         * The order here is the display order of the examples. There are eleven, which is
         * independent of the 8 to 12 selection limits.
         */
        val sampleImages = arrayOf(
            R.drawable.clv_1,
            R.drawable.clv_2,
            R.drawable.clv_3,
            R.drawable.clv_4,
            R.drawable.clv_5,
            R.drawable.clv_6,
            R.drawable.clv_7,
            R.drawable.clv_8,
            R.drawable.clv_9,
            R.drawable.clv_10,
            R.drawable.clv_11,
        )
        /**
         * Referenced from the constructor's permissionsList, so it must stay in the companion
         * where it exists before any instance. Both storage permissions are requested together.
         */
        val PERMISSIONS = Permission.MultiplePermissions(
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    override fun initialize() {
        viewModelScope.launch {
            eventTracker.onStateChanged(UiEvent.PickImagesScreenShown)
        }
    }
}
