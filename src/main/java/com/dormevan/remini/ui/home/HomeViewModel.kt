/*
 * Drives the image generation home screen by keeping three saved forms (text, sketch and picture)
 * and swapping the visible state among them. A form is restored when the artwork type changes or
 * when a generation is cancelled. The view model starts in WaitingForPermissions, and initialize
 * must run first: it builds the three forms, shows the text form, then loads the home gallery and
 * the saved aspect ratio in a coroutine. Storage access goes through askGalleryAccess and the
 * permission callbacks, which share askGalleryAccessOnPermissionGranted. A submission builds a new
 * SubmitPromptFlow over this view model, and generateArtwork's two jobs are what cancelling stops.
 */
package com.dormevan.remini.ui.home

import aiimage.AiImageRepositoryProvider
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.generation.model.ContentType
import app.generation.model.ContentTypeSupport
import app.generation.model.GalleryImage
import app.generation.model.GenerateAction
import app.generation.model.Strength
import app.texttoimage.repositories.TextToImageRepositoryImpl as GalleryRepositoryImpl
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.raldalor.ArtworkResultRoute
import app.analytics4.UiEvent
import app.home.screen.ArtworkState as HomeState
import app.home.screen.HomeAction
import app.home.screen.SubmitPromptFlow
import app.home.screen.GenerateResultFileCoroutine
import app.home.screen.copy
import app.home.screen.copyForm
import app.home.screen.toHomeState
import app.analytics4.EntryPoint
import app.navigation2.NavigationSection
import app.paywall.openPaywall
import base.functional.getOrNull
import generation.TextToImageRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import app.logging2.CompositeLogger
import app.monetization.domain.ShouldShowPaywallUseCase
import navbar.SetShouldHideBottomNavigationBarUseCase
import app.navigation2.NavigationCommand
import app.navigation2.Navigator
import paywall.PaywallManager
import generation.TextToImageRepository as GalleryRepository
import preferences.PreferencesRepository
import app.sketchusecase.StartSketchUploadUseCase
import app.texttoimage.repositories.TextToImageRepositoryImpl
import tracking.EventLogger
import preferences.PreferencesRepository as FeatureFlagsRepository
import cyderel.Permission
import cyderel.StatefulViewModel

/**
 * The starting state has no gallery images, a null index and SQUARE, and
 * MULTIPLE_PERMISSIONS_REQUIRED is handed to the base class. featureFlagsRepository is a
 * PreferencesRepository under an import alias.
 */
internal class HomeViewModel(
    internal val navigationManager: Navigator,
    analytics: CompositeLogger,
    galleryRepository: GalleryRepositoryImpl,
    preferencesRepository: PreferencesRepositoryImpl,
    private val aiImageRepository: AiImageRepositoryProvider,
    startSketchUploadUseCase: StartSketchUploadUseCase,
    internal val featureFlagsRepository: FeatureFlagsRepository,
    textToImageRepository: TextToImageRepositoryImpl,
    paywallManager: PaywallManager,
    shouldShowPaywallUseCase: ShouldShowPaywallUseCase,
    private val setShouldHideBottomNavigationBarUseCase: SetShouldHideBottomNavigationBarUseCase,
) : StatefulViewModel<HomeState, HomeAction>(
    HomeState.WaitingForPermissions(false, emptyArray<GalleryImage?>(), null, AspectRatio.SQUARE),
    setOf(MULTIPLE_PERMISSIONS_REQUIRED)
) {
    internal val analytics: CompositeLogger = analytics
    /**
     * galleryRepository and textToImageRepository both arrive as TextToImageRepositoryImpl,
     * through different import aliases, and are stored as TextToImageRepository.
     */
    private val galleryRepository: GalleryRepository = galleryRepository
    /**
     * The constructor takes PreferencesRepositoryImpl and stores it under the interface type. The
     * casts back to PreferencesRepositoryImpl in onSketchTutorialCompleted and
     * onAspectRatioChanged hold only because of that constructor type.
     */
    internal val preferencesRepository: PreferencesRepository = preferencesRepository
    internal val startSketchUploadUseCase: StartSketchUploadUseCase = startSketchUploadUseCase
    internal val textToImageRepository: TextToImageRepository = textToImageRepository

    /**
     * These are the last form of each artwork type, so switching type or cancelling brings back
     * what the user had typed. Reading any of them before initialize runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textVMState: HomeState.TextArtworkState
        private set
    lateinit var sketchVMState: HomeState.PictureArtworkState
        private set
    lateinit var imageVMState: HomeState.PictureArtworkState
        private set

    /**
     * Every branch of askGalleryAccess sets this to true, and no code here sets it back to false.
     * Once it is set, a call made without the permission sends SelectImage instead of asking
     * again.
     */
    private var askGalleryAccessOnPermissionGranted = false
    private var startRecordingOpenSettings = false
    private var isFirstAccessToApp = false
    private var isGalleryAccessRequested = false

    /**
     * generateArtwork replaces both jobs on each run, and onCancelGenerateClicked cancels
     * whichever are present.
     */
    internal var progressJob: Job? = null
    internal var generationJob: Job? = null

    // What SubmitPromptFlow reads and sets while a prompt is submitted.
    internal val canGenerateUseCase = paywallManager.canGenerateUseCase
    internal val settingsHolder = paywallManager.settingsHolder
    /**
     * While this is true, onSubmitPrompt returns at once. onCancelGenerateClicked resets it to
     * false.
     */
    internal val loading = MutableStateFlow(false)
    internal var isSubmitting = false
    /**
     * Changed only through setArtworkType. It chooses which saved form onCancelGenerateClicked
     * puts back.
     */
    internal var artworkType: ContentType = ContentType.TEXT
        private set

    internal fun setArtworkType(type: ContentType) {
        artworkType = type
    }

    companion object {
        /**
         * Both storage permissions are requested as one unit. The permission callbacks recognise
         * it by equality.
         */
        val MULTIPLE_PERMISSIONS_REQUIRED = Permission.MultiplePermissions(
            listOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        )

        val ANALYSIS_MESSAGES = listOf(
            "Analysing prompt...",
            "Generating images...",
            "Adjusting colors..."
        )

        /**
         * Exposes the private buildFullPrompt. For example, prompt "a cat", tags {oil, dark} and
         * style "noir" give "a cat ,oil, dark noir". With no tags the set prints as "[]", which
         * trims to nothing and gives "a cat , noir".
         */
        internal fun promptFor(viewModel: HomeViewModel): String = viewModel.buildFullPrompt()

        /**
         * Opens ai_result with the finished task in a coroutine of its own, so the flow goes on to
         * restore home while the result screen is open; GenerateResultFileCoroutine takes its answer.
         */
        internal fun handleGenerationResult(
            selected: ContentType,
            initial: ContentType,
            crop: AspectRatio,
            intensity: Strength,
            viewModel: HomeViewModel,
            requestId: String,
            prompt: String,
            tags: String,
            images: String,
            seeds: String,
            promptUrls: String,
            collageUrl: String,
        ) {
            // The trailing () calls the invoke operator of the new GenerateResultFileCoroutine.
            // Because the launch is in viewModelScope, the work is cancelled when the view model
            // is cleared.
            viewModel.viewModelScope.launch {
                GenerateResultFileCoroutine(
                    selected, initial, crop, intensity, viewModel, requestId, prompt, tags, images, seeds, promptUrls, collageUrl
                )()
            }
        }
    }

    // Joins the prompt, the tags without their surrounding brackets and the style.
    private fun buildFullPrompt(): String =
        viewModelState.prompt + " ," + viewModelState.tags.toString().drop(1).dropLast(1) + " " + viewModelState.style

    /**
     * The generation counter is increased first. The function then launches the progress loop and
     * the generation as two sibling coroutines without waiting on either, so it returns at once
     * while both run side by side.
     */
    internal suspend fun generateArtwork(
        submitPromptFlow: SubmitPromptFlow,
        state: HomeState,
    ) {
        aiImageRepository.repository.increaseGenerationFlowCount(GenerateAction.GENERATE_IMAGE)
        progressJob = viewModelScope.launch {
            submitPromptFlow.runProgressLoop()
        }
        generationJob = viewModelScope.launch {
            submitPromptFlow.runGeneration(state)
        }
    }

    /**
     * All three forms copy prompt, style, tags, gallery, index and, for text, the ratio from the
     * WaitingForPermissions state. Only the text form receives the extra positional values.
     */
    override fun initialize() {
        textVMState = HomeState.TextArtworkState(
            ContentType.TEXT,
            viewModelState.prompt,
            viewModelState.style,
            null,
            viewModelState.tags,
            false,
            500,
            200,
            viewModelState.galleryImages,
            viewModelState.currentGalleryIndex,
            viewModelState.aspectRatio,
            false,
        )

        sketchVMState = HomeState.PictureArtworkState(
            ContentType.SKETCH,
            viewModelState.prompt,
            viewModelState.style,
            tags = viewModelState.tags,
            galleryImages = viewModelState.galleryImages,
            currentGalleryIndex = viewModelState.currentGalleryIndex,
        )

        imageVMState = HomeState.PictureArtworkState(
            ContentType.IMAGE,
            viewModelState.prompt,
            viewModelState.style,
            tags = viewModelState.tags,
            galleryImages = viewModelState.galleryImages,
            currentGalleryIndex = viewModelState.currentGalleryIndex,
        )
        // The text form is shown first, so the screen has a form before the gallery load finishes.
        updateState(textVMState
        )
        // A failed gallery load becomes an empty list. Forms and state are updated only when a
        // saved aspect ratio loads, otherwise the loaded gallery is dropped. The saved forms get
        // the gallery only; the ratio goes to the visible state, copied as it stands when the
        // coroutine resumes.
        viewModelScope.launch {
        val galleryImages: List<GalleryImage?> = galleryRepository.getHomeGallery().getOrNull() ?: emptyList()
        val aspectRatio = preferencesRepository.loadAspectRatio().getOrNull()
       if (aspectRatio != null) {
                textVMState = textVMState.copy(
                    galleryImages = galleryImages.toTypedArray(),
                    )
                sketchVMState = sketchVMState.copy(
                    galleryImages = galleryImages.toTypedArray()
                )
                imageVMState = imageVMState.copy(
                    galleryImages = galleryImages.toTypedArray()
                )
                updateState(
                    viewModelState.copy(
                        aspectRatio = aspectRatio,
                        galleryImages = galleryImages.toTypedArray(),
                    )
                )

            }
        }

        analytics.log(UiEvent.ImageGenerationPageDisplayed)
        viewModelScope.launch {
        }
    }

    /**
     * With the permission, the picker opens and the error is dismissed. Without it, the request is
     * made only on the first call, and the flag is set so that onPermissionGranted calls back into
     * this method and takes the first branch.
     */
    fun askGalleryAccess() {
        if (grantedPermissions.contains(MULTIPLE_PERMISSIONS_REQUIRED)) {
            viewModelScope.launch { analytics.log(UiEvent.AccessStorageOsPopupShow) }
            askGalleryAccessOnPermissionGranted = true
            sendAction(HomeAction.OpenImagePicker)
            sendAction(HomeAction.ErrorDismissed)
        } else if (askGalleryAccessOnPermissionGranted) {
            askGalleryAccessOnPermissionGranted = true
            sendAction(HomeAction.SelectImage)
        } else {
            askForPermissions(
                MULTIPLE_PERMISSIONS_REQUIRED,
                skipRationale = true
            )
            askGalleryAccessOnPermissionGranted = true
        }
    }

    /**
     * The parameter shadows the artworkType property, which this method leaves unchanged. For
     * example, on the text form, choosing SKETCH stores the text form in textVMState, shows
     * sketchVMState, and then opens Sketch2Image.
     */
    fun onChangeArtworkClicked(artworkType: ContentType) {
        when (viewModelState) {
            is HomeState.TextArtworkState -> {
                textVMState = (viewModelState as HomeState.TextArtworkState).copy()
            }

            is HomeState.PictureArtworkState -> {
                val pictureViewModelState = viewModelState as HomeState.PictureArtworkState
                when (pictureViewModelState.artworkType) {
                    ContentType.SKETCH -> {
                        sketchVMState = (viewModelState as HomeState.PictureArtworkState).copy()
                    }

                    else ->
                        imageVMState = (viewModelState as HomeState.PictureArtworkState).copy()
                }
            }

            else -> Unit
        }

        val newState = when (artworkType) {
            ContentType.SKETCH -> sketchVMState
            ContentType.IMAGE -> imageVMState
            ContentType.TEXT -> textVMState
        }

        // The visible state switches before the preference read, so the chosen form appears
        // without waiting on storage.
        updateState(newState)

        viewModelScope.launch {
            val askAspectRatio =
                preferencesRepository.loadPreference(PreferencesRepositoryImpl.aspectRatioKey, false)
            // The next step runs unless the preference under aspectRatioKey reads as true. A
            // missing or failed read counts as not true.
            if (askAspectRatio.getOrNull() != true) {
                if (artworkType == ContentType.SKETCH) onSketch2ImageClicked(null)
                else if (artworkType == ContentType.IMAGE && imageVMState.pictureUrl == null) {
                    askGalleryAccess()
                }
            }
        }
    }

    fun onTextChanged(text: String) {
        updateState(
            viewModelState.copy(
                prompt = text
            )
        )
    }

    /**
     * This acts only when a picture form is visible. A null reference sends the fixed marker
     * string in place of a URI.
     */
    fun onSketch2ImageClicked(referenceImage: Uri?) {
        viewModelScope.launch {
            val artworkState = viewModelState
            if (artworkState is HomeState.PictureArtworkState) {
                val navigationCommand =
                        NavigationCommand.ResultCommand.NavigateTo<Pair<String, AspectRatio>>(
                            ArtworkResultRoute.Sketch2Image(
                                imageUrl = referenceImage?.toString() ?: "\$[NOINFO]\$",
                                artworkType = ContentTypeSupport.label(artworkState.artworkType),
                                aspectRatio = AspectRatioUtils.ratioLabel(artworkState.aspectRatio),
                            ),
                            null
                        )
                // The call suspends on pendingResult until the result screen returns. A result
                // that is not a Pair throws ClassCastException.
                navigationManager.navigateToScreen(navigationCommand)
                val navigationData = navigationCommand.pendingResult.await() as Pair<String, AspectRatio>

                    // The returned string becomes the reference image, and the returned ratio
                    // replaces the form's ratio.
                    val savedUri = Uri.parse(navigationData.first)
                    updateState(
                        viewModelState.copy(
                            aspectRatio = navigationData.second,
                            referenceImage = savedUri,
                        )
                    )

                // This reads the current state, not the one captured before navigating, because
                // the screen may have changed during the wait.
                if (viewModelState.artworkType == ContentType.SKETCH) {
                    val onboardingCompleted = preferencesRepository.loadPreference(
                        PreferencesRepositoryImpl.onboardingCompletedKey, false
                    ).getOrNull() as Boolean? ?: false
                    if (!onboardingCompleted) {
                        // A 250 ms pause comes before TryAgain, which is sent only while sketch
                        // onboarding is not yet marked complete.
                        delay(250)
                        sendAction(HomeAction.TryAgain)
                    }
                }
            }
        }
    }

    /**
     * For example, style "noir" with tags {oil} becomes style "" with tags {oil, noir}. An empty
     * style leaves the tags untouched, and a duplicate style stays once in the set.
     */
    fun onInputChanged() {
        // Moves the typed style into the tags and clears the input.
        if (viewModelState.style.isNotEmpty()) {
            updateState(
                viewModelState.copy(
                    style = "",
                    tags = viewModelState.tags + viewModelState.style
                )
            )
        }
        // This cast throws unless the state is TextArtworkState. onStyleCompleted calls this
        // method only in that case.
        val readyState = viewModelState as HomeState.TextArtworkState
        updateState(
            (viewModelState as HomeState.TextArtworkState).copy(
                isSelectingStyle = false
            )
        )
    }

    fun onResume() {
    }

    override fun onPermissionGranted(requiredPermission: Permission) {
        // A grant that answers the gallery's request goes on to the gallery.
        if (requiredPermission == MULTIPLE_PERMISSIONS_REQUIRED && askGalleryAccessOnPermissionGranted) askGalleryAccess()
    }

    override fun onPermissionDenied(requiredPermission: Permission) {
        // The dialog offers the app's settings page, where storage access can still be granted.
        if (requiredPermission == MULTIPLE_PERMISSIONS_REQUIRED) sendAction(HomeAction.ShowGalleryPermissionDialog)
    }

    // ---- What the home screen (HomeScreen) calls ----

    /** The screen's view of the current state. */
    val state: app.home.screen.HomeState
        get() = viewState.toHomeState()

    fun onUpdateAppClicked() = sendAction(HomeAction.OpenPlayStore)

    fun onStoreUnavailable() = sendAction(HomeAction.ShowErrorDialog)

    /**
     * The permission dialog is hidden before the app settings screen is opened.
     */
    fun onOpenSystemAppSettingsPressed() {
        sendAction(HomeAction.HideGalleryPermissionDialog)
        sendAction(HomeAction.OpenAppSettings)
    }

    /**
     * Unlike askGalleryAccess, this request passes skipRationale = false.
     */
    fun onGiveAccessPressed() = askForPermissions(MULTIPLE_PERMISSIONS_REQUIRED, skipRationale = false)

    fun onDismissFinishedFreeGenerationsDialog() = sendAction(HomeAction.DismissOutOfCreditsDialog)

    /** Past the daily free generations: closes the dialog and opens the paywall. */
    fun onUpgradeToProClickedFinishedFreeGenerationsDialog() {
        sendAction(HomeAction.DismissOutOfCreditsDialog)
        // The entry point records that the paywall came from the generation limit popup.
        viewModelScope.launch { openPaywall(navigationManager, EntryPoint.GENERATION_LIMIT_POPUP) }
    }

    fun onSettingsClicked() {
        viewModelScope.launch {
            navigationManager.navigateTo(NavigationCommand.NavigateTo(NavigationSection.SettingsSection, null))
        }
    }

    /** Stops the running task and returns to the form the prompt was submitted from. */
    fun onCancelGenerateClicked() {
        // Calling ?.cancel() on a job that was never started does nothing. Resetting loading lets
        // onSubmitPrompt accept a new prompt.
        progressJob?.cancel()
        generationJob?.cancel()
        loading.value = false
        sendAction(HomeAction.HideExitDialog)
        // The restored form comes from the artworkType property, not from the visible state.
        updateState(
            when (artworkType) {
                ContentType.TEXT -> textVMState
                ContentType.SKETCH -> sketchVMState
                ContentType.IMAGE -> imageVMState
            }
        )
    }

    fun onContinueGenerateClicked() = sendAction(HomeAction.HideExitDialog)

    /** Back while generating asks whether to stop; in the style editor it closes the editor. */
    fun onBackClicked() {
        when {
            // Loading is checked first. The safe cast sends non-form states on to
            // navigateBack(false).
            viewModelState is HomeState.Loading -> sendAction(HomeAction.ShowExitDialog)
            (viewModelState as? HomeState.SelectedArtworkState)?.isSelectingStyle == true -> onStyleCompleted()
            else -> viewModelScope.launch { navigationManager.navigateBack(false) }
        }
    }

    fun onSketchTutorialCompleted() {
        viewModelScope.launch {
            (preferencesRepository as PreferencesRepositoryImpl)
                .savePreference(PreferencesRepositoryImpl.onboardingCompletedKey, true)
            // The tutorial is hidden only after the save returns, because both steps run in order
            // inside one coroutine.
            sendAction(HomeAction.HideSketchTutorialAndFocusPrompt)
        }
    }

    fun onAspectRatioClicked() = sendAction(HomeAction.ShowAspectRatioSheet)

    fun onTransformationLevelClicked() = sendAction(HomeAction.ShowTransformationSheet)

    /** The chosen ratio is kept in state and saved for the next visit. */
    fun onAspectRatioChanged(aspectRatio: AspectRatio) {
        // The save runs in the background while the state updates and the sheet hides at once. The
        // ratio is stored as its ratioText form.
        viewModelScope.launch {
            (preferencesRepository as PreferencesRepositoryImpl).savePreference(
                PreferencesRepositoryImpl.aspectRatioKey,
                AspectRatioUtils.ratioText(aspectRatio),
            )
        }
        updateState(viewModelState.copy(aspectRatio = aspectRatio))
        sendAction(HomeAction.HideAspectRatioSheet)
    }

    fun onTransformationLevelChanged(level: Strength) {
        // copyForm sets fields that only the form states carry.
        updateState(viewModelState.copyForm(intensity = level))
        sendAction(HomeAction.HideTransformationSheet)
    }

    fun onAspectRatioBottomSheetDismiss() = sendAction(HomeAction.HideAspectRatioSheet)

    fun onTransformationLevelBottomSheetDismiss() = sendAction(HomeAction.HideTransformationSheet)

    fun onPromptChanged(text: String) = onTextChanged(text)

    fun onStyleChanged(style: String) = updateState(viewModelState.copy(style = style))

    /** A preset's prompt text becomes the style. */
    fun onSuggestedStyleSelected(stylePrompt: String, name: String) =
        updateState(viewModelState.copy(style = stylePrompt))

    /**
     * Tags form a set, so picking an attribute that is already present changes nothing.
     */
    fun onStyleAttributeSelected(attribute: String, category: String) =
        updateState(viewModelState.copy(tags = viewModelState.tags + attribute))

    fun onStyleFocused() = updateState(viewModelState.copyForm(isSelectingStyle = true))

    /** Apply Style: the typed style moves into the tags and the editor closes. */
    fun onStyleCompleted() {
        // Text forms go through onInputChanged, whose cast needs TextArtworkState. Other forms
        // move the style into the tags and close the editor in one update.
        if (viewModelState is HomeState.TextArtworkState) {
            onInputChanged()
        } else {
            updateState(viewModelState.copy(style = "", tags = viewModelState.tags + viewModelState.style).copyForm(isSelectingStyle = false))
        }
    }

    /**
     * A null index is accepted and stored as it is.
     */
    fun onChangeStyleIndex(index: Int?) = updateState(viewModelState.copyForm(styleIndex = index))

    fun onClearTagsClicked() = updateState(viewModelState.copy(tags = emptySet()))

    /**
     * Removing a tag that is not in the set leaves the tags unchanged.
     */
    fun onRemoveTagClicked(tag: String) = updateState(viewModelState.copy(tags = viewModelState.tags - tag))

    fun onRemoveSketchClicked() = updateState(viewModelState.copy(referenceImage = null))

    /** Sends the prompt to the backend (SubmitPromptFlow) unless a submission is running. */
    fun onSubmitPrompt(prompt: String) {
        // A repeat tap while loading is ignored. The prompt is stored first so that the new
        // SubmitPromptFlow, one per submission, reads the submitted text.
        if (loading.value) return
        onTextChanged(prompt)
        viewModelScope.launch { SubmitPromptFlow(this@HomeViewModel).submitPrompt() }
    }

    fun onGalleryImageSelected(index: Int) {
        // The index is stored before the viewer opens, so the state already points at the shown
        // image.
        updateState(viewModelState.copy(currentGalleryIndex = index))
        sendAction(HomeAction.ShowGalleryImage(index))
    }

    fun onGalleryImageDismissed() {
        // A null index marks that no gallery image is open.
        updateState(viewModelState.copy(currentGalleryIndex = null))
        sendAction(HomeAction.HideGalleryImage)
    }

    /** Generate from a gallery image: its prompt and style fill the form. */
    fun onGalleryImageGenerateClicked(prompt: String, style: String) {
        // The prompt and style are replaced and the open image is cleared. Tags and ratio stay as
        // they were.
        updateState(viewModelState.copy(prompt = prompt, style = style, currentGalleryIndex = null))
        sendAction(HomeAction.HideGalleryImageAndResetScroll)
    }
}
