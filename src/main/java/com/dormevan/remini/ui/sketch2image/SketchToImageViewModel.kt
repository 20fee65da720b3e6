/*
 * Runs the sketch-to-image drawing screen. initialize reads the image URL, artwork type and aspect
 * ratio from SavedStateHandle and publishes a Ready state. It then uses stored preferences to
 * decide whether to send the video-tutorial and tutorial actions. Gallery access goes through
 * askGalleryAccess and the two permission callbacks, which share pendingGalleryAccess and
 * galleryAccessAsked so that a permission result is acted on only after this class asked for it.
 * Most other handlers emit one-shot SketchToImageAction values, toggle drawingSelected in the
 * state, or hand work to coroutine classes.
 */
package com.dormevan.remini.ui.sketch2image

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import base.functional.getOrNull
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.generation.model.ContentType
import app.generation.model.ContentTypeSupport
import app.fenbetix.FenbetixUseCase
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.sketch2image.SketchToImageAction
import app.sketch2image.SketchToImageState
import app.sketch2image.copy
import app.sketch2image.OnVideoTutorialEndedCoroutine
import app.sketch2image.OnVideoTutorialSkippedCoroutine
import app.texttoimage.repositories.TextToImageRepositoryImpl
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.home.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import cyderel.Permission
import cyderel.StatefulViewModel

/**
 * The initial Loading state can read colorPalette because companion members exist before any
 * instance. The first palette color is therefore in place before initialize runs.
 */
class SketchToImageViewModel(
    private val savedStateHandle: SavedStateHandle,
    startFenbetixUseCase: FenbetixUseCase,
    internal val navigationManager: Navigator,
    analyticsService: TextToImageRepositoryImpl,
    internal val eventTracker: CompositeLogger,
    internal val remoteConfig: PreferencesRepositoryImpl,
) : StatefulViewModel<SketchToImageState, SketchToImageAction>(
    initialState = SketchToImageState.Loading(
        imageUrl = emptyList(),
        artworkType = ContentType.SKETCH,
        aspectRatio = AspectRatio.VERTICAL,
        paintColor = colorPalette.firstOrNull() ?: Color.Black,
        showTutorial = false,
        showVideoTutorial = false,
        drawingSelected = false,
    ),
    requiredPermissions = setOf(HomeViewModel.MULTIPLE_PERMISSIONS_REQUIRED)
) {
    companion object {
        /**
         * Holds 39 entries with a nullable element type, and index 9 is null. Code that reads the
         * palette must handle null, as the firstOrNull() ?: Color.Black fallbacks do.
         */
        val colorPalette: Array<Color?> = arrayOf(
            Color(0xFF5696E2),
            Color(0xFF56E27D),
            Color(0xFFFAD36E),
            Color(0xFFDD7033),
            Color(0xFFFF8280),
            Color(0xFFDD3333),
            Color(0xFF9E00FF),
            Color.White,
            Color.Black,
            null,
            Color(0xFF571F1F),
            Color(0xFF8A2D2D),
            Color(0xFFC14949),
            Color(0xFFFFAD80),
            Color(0xFFC17449),
            Color(0xFFE38956),
            Color(0xFF945736),
            Color(0xFFE2B94E),
            Color(0xFFF5BE2F),
            Color(0xFFECAA00),
            Color(0xFFDABD24),
            Color(0xFFB5E256),
            Color(0xFFAAE58E),
            Color(0xFFA4E256),
            Color(0xFFC1F629),
            Color(0xFF56E2C0),
            Color(0xFF76ACAC),
            Color(0xFFA1F2DF),
            Color(0xFF56C9E2),
            Color(0xFF5664E2),
            Color(0xFF8765AA),
            Color(0xFF8356E2),
            Color(0xFFAD56E2),
            Color(0xFFBE64C0),
            Color(0xFFDF56E2),
            Color(0xFFFB28FF),
            Color(0xFF404040),
            Color(0xFF606060),
            Color(0xFFB8B8B8)
        )
    }


    private var permissionGranted = false
    /**
     * Set only just before askForPermissions. onPermissionDenied always clears it, and
     * onPermissionGranted clears it after handling, so a result is acted on only while a request
     * from askGalleryAccess is pending.
     */
    private var pendingGalleryAccess = false
    private var galleryAccessAsked = false

    private suspend fun checkStoragePermission(): Boolean {
        // Always load the current value from preferences
        return remoteConfig.loadPreference(
            PreferencesRepositoryImpl.sketchTutorialCompletedKey,
            false
        ).getOrNull() as Boolean?
            ?: false
    }

    /**
     * A failed load or a null value counts as false, which triggers ShowVideoTutorial in onInitialState.
     */
    private suspend fun isVideoTutorialCompleted(): Boolean {
        // Always load the current value from preferences
        return remoteConfig.loadPreference(
            PreferencesRepositoryImpl.sketchVideoTutorialCompletedKey,
            false
        ).getOrNull() as Boolean? ?: false
    }

    override fun initialize() {
        // A missing image_url falls back to the marker itself, and replace strips every occurrence
        // of the marker, so the missing case becomes an empty URL. The backslashes only escape the
        // dollar signs in the Kotlin literal.
        val url = savedStateHandle.get<String>("image_url") ?: "\$[NOINFO]\$"
        val urlLimiter = "\$[NOINFO]\$"
        val value = url.replace(urlLimiter, "")
        val tagValue = savedStateHandle.get<String>("artwork_type") ?: "sketch"
        val tag: ContentType = ContentTypeSupport.parse(tagValue)

        val aspectText = savedStateHandle.get<String>("aspect_ratio") ?: "vertical"
        val aspectRatio: AspectRatio = AspectRatioUtils.parseAspectRatio(aspectText)

        viewModelScope.launch {
            // Loaded before the Ready state is published, so ShowVideoTutorial is always sent
            // after the state update.
            val videoTutorialCompleted = isVideoTutorialCompleted()
            updateState(
                SketchToImageState.Ready(
                    imageUrl = listOf(value),
                    artworkType = tag,
                    aspectRatio = aspectRatio,
                    paintColor = colorPalette.firstOrNull() ?: Color.Black,
                    showTutorial = false,
                    showVideoTutorial = true,
                    drawingSelected = false
                )
            )

            if (!videoTutorialCompleted) sendAction(SketchToImageAction.ShowVideoTutorial)

            // Comparing getOrNull() with == true makes a failed load, a null or a non-Boolean
            // value all count as not shown.
            val hasStepBeenShown = remoteConfig.loadPreference(
                PreferencesRepositoryImpl.seenDrawTooltipKey,
                false
            ).getOrNull() == true

            if (!hasStepBeenShown) {
                // Waits 250 ms, so DismissTutorial arrives after the Ready state and after any
                // ShowVideoTutorial from this coroutine. The display event below is logged only
                // after that wait.
                delay(250)
                sendAction(SketchToImageAction.DismissTutorial)
            }
            eventTracker.onStateChanged(UiEvent.SketchScreenDisplayed)
        }
    }

    override fun onPermissionDenied(requiredPermission: Permission) {
        // Worked trace: the first askGalleryAccess without permission sets both flags. A denial
        // then calls askGalleryAccess again, and because galleryAccessAsked is true and permission
        // is still missing, it sends RedoStroke. The pending flag is cleared afterwards.
        if (pendingGalleryAccess) {
            askGalleryAccess()
        }
        pendingGalleryAccess = false
    }

    override fun onPermissionGranted(requiredPermission: Permission) {
        if (pendingGalleryAccess) {
            // The analytics call runs in its own coroutine, so ResetCanvas and BackNavigation are
            // sent without waiting for it.
            viewModelScope.launch {
                eventTracker.onStateChanged(UiEvent.SketchToImageGalleryAccessGranted)
            }
            sendAction(SketchToImageAction.ResetCanvas)
            sendAction(SketchToImageAction.BackNavigation)
            pendingGalleryAccess = false
        }
    }

    fun askGalleryAccess() {
        // A user who already holds the permission gets ResetCanvas and BackNavigation right away,
        // with no prompt.
        if (grantedPermissions.contains(HomeViewModel.MULTIPLE_PERMISSIONS_REQUIRED)) {
            viewModelScope.launch {
                eventTracker.onStateChanged(UiEvent.SketchToImageGalleryAccessGranted)
            }
            galleryAccessAsked = true
            sendAction(SketchToImageAction.ResetCanvas)
            sendAction(SketchToImageAction.BackNavigation)
        } else {
            if (galleryAccessAsked) {
                galleryAccessAsked = true
                sendAction(SketchToImageAction.RedoStroke)
            } else {
                // Permissions have not been asked yet
                pendingGalleryAccess = true
                // The outcome arrives later in onPermissionGranted or onPermissionDenied, which
                // act on it only because pendingGalleryAccess was set just before.
                askForPermissions(HomeViewModel.MULTIPLE_PERMISSIONS_REQUIRED, true)
                galleryAccessAsked = true
            }
        }
    }

    fun openColorPicker() {
        // With a drawing selected, the first tap only clears the selection; the next tap opens the
        // color picker.
        if (viewModelState.drawingSelected) {
            updateState(viewModelState.copy(drawingSelected = false))
        } else {
            sendAction(SketchToImageAction.ShowColorPicker)
        }
    }

    // previousStep is 1-based; 0 stands for a missing step
    fun goToPreviousStep(previousStep: Int) {
        // Step 1 asks for dialog 2 and step 2 asks for dialog 3, so each call moves one dialog
        // forward. Step 3 dismisses the tutorial, and values above 3 or below 0 do nothing.
        when (previousStep) {
            0 -> {
                throw NullPointerException()
            }
            1 -> {
                sendAction(SketchToImageAction.ShowSketchTutorialDialog(2))
            }
            2 -> {
                sendAction(SketchToImageAction.ShowSketchTutorialDialog(3))
            }
            3 -> {
                viewModelScope.launch {
                    sendAction(SketchToImageAction.DismissTutorial)
                }
            }
            else -> {
            }
        }
    }

    /** Next: the drawing (cropped to the chosen ratio) goes back to the screen that opened this one. */
    fun onNextClicked(drawing: androidx.compose.ui.graphics.ImageBitmap?) {
        // The coroutine object gets this ViewModel and the bitmap, which may be null, and its
        // run() is called inside viewModelScope.
        viewModelScope.launch { app.sketch2image.OnNextClickedCoroutine(this@SketchToImageViewModel, drawing).run() }
    }

    /** The video tutorial played to its end, or was skipped: either way it is not shown again. */
    fun onVideoTutorialEnded() { viewModelScope.launch(block = OnVideoTutorialEndedCoroutine()) }

    fun onVideoTutorialSkipped() { viewModelScope.launch(block = OnVideoTutorialSkippedCoroutine()) }

    fun onUserConfirmsExit() {
        // The steps run in order: the exit is logged, the bottom bar is hidden, and only then is
        // SaveImage sent to the UI.
        viewModelScope.launch {
            eventTracker.onStateChanged(UiEvent.SketchToImageExitConfirmed)
            navigationManager.setBottomBarVisible(false)
            sendAction(SketchToImageAction.SaveImage)
        }
    }
}
