/*
 * Drives a pack details screen. It reads a URL-encoded pack id from the saved route arguments,
 * loads the pack and, for paid packs, the consumable offer, and then publishes either a Content
 * state or an error or home event. For the life of the view model it collects the upgrade flow,
 * keeping the subscription flag in state current. setupCyveDex submits the setup, registers the
 * pack with the manager, and then follows the manager's collections flow, applying each update
 * through applyGenerationState. The dismiss, retry, navigation and reminder actions read the
 * current state to decide what they do.
 */
package com.dormevan.remini.ui.explore.viewmodels

import app.analytics4.UiEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cyvedex.manager.CyveDexManager
import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.raldalor.MainRoute
import java.time.Duration
import explore.cyvedex.state.applyGenerationState
import app.avatars.models.CyveDexUIModel
import billing.ConsumableDetails
import text.style.parseColor
import app.error.ReminiError
import explore.ProductPriceKind
import avatarpacks.getSubtitle
import base.functional.Result
import app.generation.model.GenerateAction
import app.ui.hooks.ScreenController
import java.net.URLDecoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.lantelin.TrainingState as ModelStatus
import app.monetization.GetCyveDexConsumableIdUseCase
import app.monetization.GetConsumableDetailsUseCase
import app.navigation2.Navigator
import notifications.domain.NotificationScheduler
import explore.avatarpack.state.onCloseLoadingOverlayClicked
import explore.avatarpack.state.PackDetailsEvent
import explore.avatarpack.state.PackDetailsState
import explore.avatarpack.state.extensions.copyAvatarPackState
import cyderel.StatefulViewModel
import app.notification.TrainingReminderNotificationProvider
import app.setup.SetupRepository
import app.upgrade.UpgradeRepository
import qualabex.GetCyveDexDetailsUseCase
import qualabex.GetCanGenerateQualabexUseCase
import qualabex.GetMaxDailyDreamboothTagGenerationsUseCase

/**
 * Starts in Loading; only loadPackDetails, reached from initialize or retryLoad, replaces it with
 * a Content state.
 */
internal class CyveDexDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val navigationManager: Navigator,
    internal val secondaryNavigationManager: ScreenController,
    private val getCyveDexDetailsUseCase: GetCyveDexDetailsUseCase,
    private val getConsumableDetailsUseCase: GetConsumableDetailsUseCase,
    private val getCyveDexConsumableIdUseCase : GetCyveDexConsumableIdUseCase,
    private val getCanGenerateQualabexUseCase: GetCanGenerateQualabexUseCase,
    internal val upgradeRepository: UpgradeRepository,
    internal val avatarModelManager: SetupRepository,
    internal val cyveDexManager: CyveDexManager,
    private val getMaxDailyDreamboothTagGenerationsUseCase: GetMaxDailyDreamboothTagGenerationsUseCase,
    private val packNotificationScheduler: NotificationScheduler,
    private val trainingReminderNotificationFactory: TrainingReminderNotificationProvider,
    compositeLogger: CompositeLogger,
) : StatefulViewModel<PackDetailsState, PackDetailsEvent>(
    initialState = PackDetailsState.Loading
) {

    /**
     * The composite logger is used through its StateListener type; dismissModal reports the close
     * tap through it.
     */
    private val stateListener: StateListener = compositeLogger

    /**
     * Set only by setupCyveDex to the job that collects the manager's collections; a later setup
     * replaces the reference.
     */
    internal var loadingJob: Job? = null

    override fun initialize() {
        sendAction(PackDetailsEvent.ShowNothing)
        val packId = savedStateHandle.get<String>("pack_id")
        // A missing argument becomes the marker, and the marker is then stripped, so null ends up
        // as "" before decoding; "a%20b" decodes to "a b", and a malformed escape such as a lone %
        // makes decode throw.
        val packIdFixed = URLDecoder.decode((packId ?: "\$[NOINFO]\$").replace("\$[NOINFO]\$", ""), "UTF-8")
        // An empty id, whether missing or passed as "", becomes null and leads to ShowError below.
        val fixedPackId = if (packIdFixed.isEmpty()) null else packIdFixed

        viewModelScope.launch {
            // This collector never finishes while the flow is live; each emission copies whatever
            // the current state is with the new flag.
            upgradeRepository.observeUpgrade().collect { isSubscribed ->
                updateState(
                    viewModelState.copyAvatarPackState(isSubscribed = isSubscribed)
                )
            }
        }

        // Loading runs in a separate coroutine because the collect above suspends its own
        // coroutine indefinitely.
        viewModelScope.launch {
            if (fixedPackId == null) {
                sendAction(PackDetailsEvent.ShowError)
            } else {
                loadPackDetails(fixedPackId)
            }
        }
    }

    private suspend fun getCyveDexDetailsContent(packId: String): CyveDexUIModel? {
        // A pack the use case cannot find yields null, which loadPackDetails turns into ShowError.
        val cyveDex = getCyveDexDetailsUseCase.invoke(packId) ?: return null
        return CyveDexUIModel(
            packId = cyveDex.id,
            coverImageUrl = cyveDex.coverImageUrl,
            title = cyveDex.title,
            subtitle = cyveDex.getSubtitle(),
            description = cyveDex.description,
            content = cyveDex.content.joinToString("\n"),
            numAvatars = cyveDex.avatarCount,
            avatarExampleUrls = cyveDex.avatarExampleUrls,
            loadingPlaceholderColor = cyveDex.loadingColor
                .parseColor()
                ?: CyveDexUIModel.PLACEHOLDER_COLOR,
            consumableClass = cyveDex.price.let {
                // Free packs get a null class, which makes getConsumableDetails return
                // Success(null) without any purchase lookup.
                if (it.kind == ProductPriceKind.Free) null else it._monetizationClass
            }
        )
    }

    /**
     * Yields Success(null) when no offer applies: no class, a user who can already generate a tag,
     * or no consumable id for the class. Only the details use case can produce an Error, which
     * loadPackDetails turns into ShowHome.
     */
    internal suspend fun getConsumableDetails(consumableClass: String?): Result<ReminiError, ConsumableDetails?> {
        if (consumableClass == null) {
            return Result.Success(null)
        }
        // Users who can already generate a tag need no consumable.
        if (getCanGenerateQualabexUseCase.invoke(GenerateAction.GENERATE_TAG)) {
            return Result.Success(null)
        }
        // A null consumable id falls through to the elvis and yields Success(null).
        return getCyveDexConsumableIdUseCase.getCyveDexConsumableId(consumableClass)
            ?.let { consumableId ->
                getConsumableDetailsUseCase.getConsumableDetails(consumableId)
            }
            ?: Result.Success(null)
    }

    internal suspend fun setupCyveDex() {
        // Without a loaded Content state and model there is nothing to set up, so the method only
        // clears the generating flag.
        val content = viewModelState as? PackDetailsState.Content
        val cyveDexUIModel = content?.cyveDexUIModel
        if (content == null || cyveDexUIModel == null) {
            updateState(viewModelState.copyAvatarPackState(isGeneratingCollection = false))
            return
        }

        when (val result = avatarModelManager.submit()) {
            is Result.Error -> {
                updateState(viewModelState.copyAvatarPackState(isGeneratingCollection = false))
                sendAction(PackDetailsEvent.ShowError)
            }
            is Result.Success -> {
                // Only the first submitted model is used; an empty list behaves like a missing id.
                val model = result.value.firstOrNull()
                val modelId = model?.avatarModelId

                if (modelId == null) {
                    updateState(viewModelState.copyAvatarPackState(isGeneratingCollection = false))
                    // A missing model id shows the model-status dialog with the Idle status
                    // instead of an error.
                    sendAction(PackDetailsEvent.ShowBlockDueToModelStatusDialog(ModelStatus.Idle))
                    return
                }

                // The flag is set before adding the pack, so a dismiss request from here on goes
                // to onCloseLoadingOverlayClicked rather than closing the modal.
                updateState(viewModelState.copyAvatarPackState(isGeneratingCollection = true))

                // The pack is registered before the collections flow is followed, so the collected
                // states can include it.
                cyveDexManager.addCyveDex(
                    modelId = modelId,
                    packId = cyveDexUIModel.packId,
                    packTitle = cyveDexUIModel.title,
                    avatarCount = cyveDexUIModel.numAvatars
                )

                // Reacts to the collection status updates of the added pack.
                loadingJob = cyveDexManager.collections
                    .onEach { collectionState -> applyGenerationState(collectionState) }
                    .launchIn(viewModelScope)
            }
        }
    }

    private suspend fun loadPackDetails(packId: String) {
        val cyveDexUIModel = getCyveDexDetailsContent(packId)
        if (cyveDexUIModel == null) {
            sendAction(PackDetailsEvent.ShowError)
            return
        }

        // A consumable lookup failure sends the user home, unlike a missing pack, which shows an
        // error.
        when (val result = getConsumableDetails(cyveDexUIModel.consumableClass)) {
            is Result.Error -> sendAction(PackDetailsEvent.ShowHome)
            is Result.Success -> {
                // Reads a single value so Content starts with the right flag; the collector in
                // initialize keeps it current afterwards.
                val isSubscribed = upgradeRepository.observeUpgrade().first()
                val maxDailyGenerations = getMaxDailyDreamboothTagGenerationsUseCase.invoke(true)

                // Replaces the whole state, which also resets isGeneratingCollection and the
                // remaining-time estimate.
                updateState(
                    PackDetailsState.Content(
                        isSubscribed = isSubscribed,
                        cyveDexUIModel = cyveDexUIModel,
                        consumableDetails = result.value,
                        isLoading = false,
                        estimatedRemainingCollectionGenerationTime = null,
                        isGeneratingCollection = false,
                        dailyProGenerationsNumber = maxDailyGenerations
                    )
                )

            }

        }
    }

    private suspend fun dismissModal() {
        // Hides the bottom bar first, then reports ClosePackButtonTapped.
        navigationManager.setBottomBarVisible(visible = false)
        stateListener.onStateChanged(UiEvent.ClosePackButtonTapped)
    }

    fun onModalDismissRequested() {
        val content = viewModelState as? PackDetailsState.Content

        // While generating, a dismiss request is routed to the overlay close handler; a loaded
        // screen closes the modal. In Loading, or while isLoading is true, nothing happens.
        when {
            content?.isGeneratingCollection == true ->
                viewModelScope.launch {
                    onCloseLoadingOverlayClicked()
                }
            content?.isLoading == false ->
                viewModelScope.launch {
                    dismissModal()
                }
        }
    }

    /** Loads the pack of the route again, as [initialize] does (the error dialogs' retry). */
    internal suspend fun retryLoad() {
        // Here a missing argument becomes "" through orEmpty, so it reaches ShowError the same way
        // as in initialize, with no marker handling.
        val packId = URLDecoder.decode(savedStateHandle.get<String>("pack_id").orEmpty(), "UTF-8")
        if (packId.isEmpty()) sendAction(PackDetailsEvent.ShowError) else loadPackDetails(packId)
    }

    /** "Go to My Avatars" of the model-status dialog: closes it and opens the avatars tab. */
    fun onNavigateToMyAvatarsClicked() {
        // The dismiss event is sent synchronously, before the navigation coroutine is launched.
        sendAction(PackDetailsEvent.ModelStatusBlockDismissed)
        viewModelScope.launch {
            navigationManager.navigateTo(
                NavigationCommand.NavigateTo(
                    NavigationSection.QualabexSection,
                    NavigationOptions(MainRoute.Explore, false, true, true, true),
                )
            )
        }
    }

    /**
     * "Notify me" on the creating-avatars overlay: schedules the pack reminder for the remaining
     * time of the first processing collection; nothing happens while none is processing.
     */
    fun onNotifyClicked() {
        // Reads the flow's current value directly, so it acts only while the collections are
        // Loaded.
        val loaded = cyveDexManager.collections.value as? ContentState.Loaded ?: return
        // Takes the first Processing entry in the map's iteration order.
        val remaining = loaded.collections.values.filterIsInstance<GenerationState.Processing>()
            .firstOrNull()?.remainingTrainingTime ?: return
        // The backend seconds feed both the delay and the event; for example, 90 schedules the
        // reminder 1 minute 30 seconds ahead.
        val seconds = remaining.backendSeconds
        packNotificationScheduler.scheduleNotification(
            Duration.ofSeconds(seconds.toLong()),
            trainingReminderNotificationFactory.createNotificationInfo(),
        )
        sendAction(PackDetailsEvent.ShowCollectionwGenerationNotificationScheduled(seconds))
    }
}
