/*
 * Drives the photo-picking step for creating a tag. State is an ImagePickerState.Ready that starts
 * empty and asks for 8 to 12 photos, and onImagesPicked swaps in each new selection. Creating the
 * tag and dismissing run as top-level coroutines that receive this view model and use its internal
 * navigator, image selector, repository, preferences and tracker. The companion holds the
 * guideline labels and sample drawables shown to the user, plus the storage permission set handed
 * to the base class.
 */
package com.dormevan.remini.ui.qualabex

import android.Manifest
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.qualabex.ActionResult
import app.qualabex.ImagePickerState
import app.galdarel.ImageUploadToFinetuneUseCaseImpl
import app.qualabex.createTagCoroutine
import app.qualabex.modalDismissRequestedCoroutine
import qualabex.QualabexRepositoryImpl
import com.dormevan.dawn.ai.R
import kotlinx.coroutines.launch
import cyderel.Permission
import cyderel.StatefulViewModel

internal class QualabexPickImagesViewModel(
    internal val navigationManager: Navigator,
    internal val imageSelector: ImageUploadToFinetuneUseCaseImpl,
    internal val qualabexRepository: QualabexRepositoryImpl,
    internal val preferences: PreferencesRepositoryImpl,
    internal val eventTracker: CompositeLogger
) : StatefulViewModel<ImagePickerState.Ready, ActionResult>(
    initialState = ImagePickerState.Ready(
        minImagesToPick = 8,
        maxImagesToPick = 12,
        null,
        pickedImages = emptyList()
    ),
    requiredPermissions = setOf(PERMISSIONS)
) {

    companion object {
        /**
         * Seven guideline labels, shown as written with their emoji.
         */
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
         * Eleven example photos, referenced by drawable resource id.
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
         * Read and write storage are requested together as one entry of the required set.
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
            // Logged once each time initialize runs, inside viewModelScope because the tracker
            // call suspends.
            eventTracker.onStateChanged(UiEvent.DreamboothPhotoSelectionPageDisplayed)
        }
    }

    /**
     * The photos the user picked; the sheet shows them and disables Create Tag below
     * [ImagePickerState.minImagesToPick].
     */
    fun onImagesPicked(images: List<Uri>) {
        // The new list replaces the old one rather than adding to it, so picking again discards
        // the earlier selection and an empty list clears it.
        updateState(viewModelState.copy(pickedImages = images))
    }

    /**
     * Creates the tag from the picked photos: the fine-tune task is created and the photos uploaded.
     */
    fun onCreateTagClicked() {
        viewModelScope.launch { createTagCoroutine(this@QualabexPickImagesViewModel) }
    }

    /** Close or back: the route closes without a result (modalDismissRequestedCoroutine). */
    fun onModalDismissRequested() {
        viewModelScope.launch { modalDismissRequestedCoroutine(this@QualabexPickImagesViewModel) }
    }
}
