/*
 * Tests CyveDexDetailsViewModel for a single pack, portrait. It is built from real use cases over
 * a stub server, a test oracle that has downloaded its settings, and temporary data stores.
 * Proxies for the settings, screen controller, navigator, scheduler and setup repository answer by
 * method name and record what they are asked for in shown and scheduled. packDetails builds the
 * model for a free or a premium user, and loaded runs the main looper until the view state is
 * Content. Tests then call getPack, click the composed screen or advance managerScope, and check
 * the state, the recorded screens and the emitted events.
 */
package com.dormevan.remini.ui.explore.viewmodels

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import explore.ui.CyveDexDetailsScreen
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.billing.testMonopoly
import app.config2.ConfigSnapshot
import app.config2.SettingsSnapshot
import app.errors.NetworkErrorMapper
import app.galdarel.GetCanGenerateQualabexUseCaseImpl
import app.galdarel.GetCyveDexDetailsUseCaseImpl
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.analytics4.EntryPoint
import app.avatar2.AvatarModel
import app.avatar2.AvatarModelStatus
import app.lantelin.TrainingState
import app.logging2.CompositeLogger
import app.navigation4.ConsumablePurchaseScreen
import app.raldalor.PaywallResult
import app.raldalor.ResultRoute
import app.setup.SetupRepository
import app.ui.hooks.ScreenController
import base.functional.Result
import billing.PurchaseState
import cyderel.ViewAction
import explore.avatarpack.state.PackDetailsEvent
import explore.avatarpack.state.onGetPackClicked
import kotlinx.coroutines.flow.MutableStateFlow
import app.notification.TrainingReminderNotificationFactory
import notifications.domain.NotificationScheduler
import app.monetization.impl.GetConsumableDetailsUseCaseImpl
import app.monetization.impl.GetCyveDexConsumableIdUseCaseImpl
import app.navigation2.NavigationCommand
import app.navigation2.Navigator
import app.network.ApiService
import app.storage3.Fetcher
import app.upgrade.UpgradeRepository
import billing.CreditType
import com.dormevan.oracle.testOracle
import cyvedex.manager.testCyveDexManager
import explore.CyveDex
import explore.CyveDexPrice
import explore.ExploreContent
import explore.ProductPriceKind
import explore.avatarpack.state.PackDetailsState
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import localstore.YouniverseLocalDataStore
import monetization.MonetizationManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import qualabex.ExploreContentUseCaseImpl
import qualabex.QualabexRepositoryImpl
import retrofit2.Call
import retrofit2.Retrofit
import stubs.StubServer
import stubs.settingsPointingAt
import userconfig.UserConfigProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyveDexDetailsViewModelTest {

    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val rule = createComposeRule()

    // The settings sell the pack's consumable; the backend offers the "portrait" pack.
    private val server = StubServer.start(0).apply { oracle.consumables["avatar_pack_50"] = mapOf("trainings" to 1) }
    /**
     * The oracle runs setup and downloads the settings in the initializer, so the consumable put
     * on the stub above is known before any view model is built. Each test instance gets its own
     * server and oracle.
     */
    private val oracle = testOracle(settingsPointingAt(server)).apply { runBlocking { setup(); downloadSettings(0) {} } }
    private val logger = CompositeLogger(emptySet())

    @After
    fun stop() = server.stop()

    /**
     * Builds an interface proxy whose every method returns what answer gives for the method's
     * name; arguments are ignored.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?) = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> answer(method.name) } as T

    /**
     * The settings content has no banner and no sections. It holds one pack, portrait, with a
     * count of 50 and priced as the consumable pack_50, and it maps pack_50 to avatar_pack_50, the
     * product the stub sells.
     */
    private val content = ExploreContent(
        null, emptyList(),
        mapOf(
            "portrait" to CyveDex(
                "portrait", "Portrait", "Fifty portraits", listOf("Studio light"), emptyMap(), "https://img/portrait.png",
                50, "#FF0000", emptyList(), CyveDexPrice(ProductPriceKind.Consumable, "pack_50"),
            ),
        ),
        mapOf("pack_50" to "avatar_pack_50"),
    )

    // Settings: no avatar pack a day for free users, [premiumPacksADay] for premium users.
    private var premiumPacksADay = 1
    /**
     * getIndex answers premiumPacksADay and every other method answers 0. Tests that change
     * premiumPacksADay must do so before packDetails.
     */
    private val settings = proxy<SettingsSnapshot> { if (it == "getIndex") premiumPacksADay else 0 }

    /** What the screen controller was asked to show: the paywall answers unsuccessful, a purchase paid. */
    private val shown = mutableListOf<Any>()
    /**
     * Only fetch is allowed, and any other method fails the check.
     */
    private val screens = Proxy.newProxyInstance(
        ScreenController::class.java.classLoader, arrayOf(ScreenController::class.java)
    ) { _, method, args ->
        check(method.name == "fetch") { method.name }
        // The requested screen is recorded before the answer, so shown keeps the order of the
        // requests.
        shown += args[0]
        // A consumable purchase answers Purchased with its own id; any other screen gets the
        // unsuccessful paywall result.
        when (val screen = args[0]) {
            is ConsumablePurchaseScreen -> Result.Success(PurchaseState.Purchased(screen.consumableId))
            else -> PaywallResult.UNSUCCESSFUL
        }
    } as ScreenController

    /** The navigator: a paywall it opens is closed without a purchase (unsuccessful). */
    private val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
        val command = args?.firstOrNull()
        // Only result navigations are answered. The destination is recorded in shown and its
        // pending result completed at once, so code awaiting the paywall resumes without any
        // screen.
        if (method.name == "navigateToScreen" && command is NavigationCommand.ResultCommand.NavigateTo<*>) {
            shown += command.destination
            command.pendingResult.complete(PaywallResult.UNSUCCESSFUL)
        }
        // Every navigator call returns Unit, whatever the method.
        Unit
    } as Navigator

    /** The collection polling runs only when a test advances this scope; the reminders scheduled. */
    private val managerScope = TestScope()
    /**
     * The first argument of each scheduling call, in call order. The notify test expects exactly
     * one Duration here.
     */
    private val scheduled = mutableListOf<Any>()
    private val scheduler = Proxy.newProxyInstance(
        NotificationScheduler::class.java.classLoader, arrayOf(NotificationScheduler::class.java)
    ) { _, _, args -> scheduled += args[0] } as NotificationScheduler

    /** The avatar model: its training state, and one trained model. */
    private val training = MutableStateFlow<TrainingState>(TrainingState.Completed)
    /**
     * getScope answers the training flow and submit answers one model with status 2; any other
     * method throws.
     */
    private val avatarModel = Proxy.newProxyInstance(
        SetupRepository::class.java.classLoader, arrayOf(SetupRepository::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getScope" -> training
            "submit" -> Result.Success(listOf(AvatarModel("model-1", AvatarModelStatus(2))))
            else -> throw UnsupportedOperationException(method.name)
        }
    } as SetupRepository

    /** Built as ViewModelCImpl case 2 builds it; the user is premium or free through the upgrade flow. */
    private fun packDetails(premium: Boolean): CyveDexDetailsViewModel {
        // The upgrade flow emits premium once and completes.
        val upgrade = object : UpgradeRepository { override fun observeUpgrade() = flowOf(premium) }
        val cyveDexManager = testCyveDexManager(server, folder, managerScope)
        // The collections are updated from the stub server before the content use case reads them.
        runBlocking { cyveDexManager.updateCollections() }
        val exploreContent = ExploreContentUseCaseImpl(proxy<ConfigSnapshot> { content }, logger, cyveDexManager)
        // The counts repository gets a service aimed at localhost and a fixed token.
        // folder.newFile throws if the file already exists, so packDetails can run only once per
        // test.
        val counts = QualabexRepositoryImpl(
            Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java),
            logger, NetworkErrorMapper(),
            PreferenceDataStore(PreferenceDataStoreFactory.create { folder.newFile("counts.preferences_pb") }),
            YouniverseLocalDataStore(RuntimeEnvironment.getApplication()),
            object : Fetcher { override suspend fun <T> getTokenForCall(call: Call<T>): String = "token" },
        )
        val maxDaily = GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings)
        // The billing layer runs its setup on the oracle before the monetization manager uses it.
        val monopoly = testMonopoly(oracle).apply { runBlocking { setup() } }
        // The pack id arrives through the saved state as pack_id; initialize starts the loading
        // that loaded() then waits for.
        return CyveDexDetailsViewModel(
            SavedStateHandle(mapOf("pack_id" to "portrait")),
            navigator,
            screens,
            GetCyveDexDetailsUseCaseImpl(exploreContent),
            GetConsumableDetailsUseCaseImpl(MonetizationManagerImpl(monopoly, oracle, logger), settings, logger),
            GetCyveDexConsumableIdUseCaseImpl(exploreContent),
            GetCanGenerateQualabexUseCaseImpl(counts, UserConfigProvider(settings), maxDaily, upgrade),
            upgrade,
            avatarModel,
            cyveDexManager,
            maxDaily,
            scheduler,
            TrainingReminderNotificationFactory(RuntimeEnvironment.getApplication()),
            logger,
        ).apply { initialize() }
    }

    /**
     * Polls for up to ten real seconds. Each round advances the main looper by 100 ms of its clock
     * and pauses 5 ms so that background work can post back. If Content never arrives, the
     * assertion fails.
     */
    private fun CyveDexDetailsViewModel.loaded(): PackDetailsState.Content {
        val end = System.currentTimeMillis() + 10_000
        while (viewState !is PackDetailsState.Content && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(viewState is PackDetailsState.Content)
        return viewState as PackDetailsState.Content
    }

    @Test
    fun aFreeUserPastTheDailyPackLimitIsOfferedThePacksConsumable() {
        // For a free user, the subtitle is built from the pack's count of 50. The consumable
        // details turn the stub's trainings of 1 into one training credit.
        val state = packDetails(premium = false).loaded()
        assertEquals("Portrait", state.cyveDexUIModel.title)
        assertEquals("50 avatars", state.cyveDexUIModel.subtitle)
        assertEquals(false, state.isSubscribed)
        assertEquals("avatar_pack_50", state.consumableDetails?.id)
        assertEquals(mapOf(CreditType.TrainingsCreditType to 1), state.consumableDetails?.consumableCredits)
    }

    @Test
    fun aSubscriberWithAPackLeftTodayNeedsNoPurchase() {
        // premiumPacksADay is 1, so the subscriber has one pack left today: no consumable is
        // offered and the daily number is 1.
        val state = packDetails(premium = true).loaded()
        assertEquals(true, state.isSubscribed)
        assertNull(state.consumableDetails)
        assertEquals(1, state.dailyProGenerationsNumber)
    }

    @Test
    fun aUserWithoutATrainedAvatarIsToldSoAndBuysNothing() {
        // Training is set to Idle before the model is built. getPack must then end with the block
        // dialog for Idle, and no screen is requested.
        training.value = TrainingState.Idle
        val events = packDetails(premium = false).apply { loaded() }.getPack()
        assertEquals(PackDetailsEvent.ShowBlockDueToModelStatusDialog(TrainingState.Idle), events.last())
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aFreeUserGetsThePaywallAndBuysNothingWhenItIsClosed() {
        // A free user with a trained model gets only the paywall route from getPack. The navigator
        // proxy closes it unsuccessfully, and loading is off again afterwards.
        val viewModel = packDetails(premium = false).apply { loaded() }
        viewModel.getPack()
        assertEquals(listOf<Any>(ResultRoute.Paywall(EntryPoint.AVATAR_PACK_DETAILS)), shown)
        assertEquals(false, (viewModel.viewState as PackDetailsState.Content).isLoading)
    }

    @Test
    fun aSubscriberPastTheDailyLimitBuysThePacksConsumableAndItsCollectionStarts() {
        // With no premium pack a day, the subscriber must buy. The screen controller gets the
        // consumable purchase for avatar_pack_50 and answers Purchased, and the state then shows
        // the collection generating.
        premiumPacksADay = 0
        val viewModel = packDetails(premium = true).apply { loaded() }
        viewModel.getPack()
        assertEquals(listOf<Any>(ConsumablePurchaseScreen("avatar_pack_50")), shown)
        assertTrue((viewModel.viewState as PackDetailsState.Content).isGeneratingCollection)
    }

    @Test
    fun onTheScreenGetThisPackWithoutATrainedAvatarShowsTheNoAvatarDialogAndCancelClosesIt() {
        training.value = TrainingState.Idle
        val viewModel = packDetails(premium = true).apply { loaded() }
        // The same case driven through the UI: clicking the pack button must show the no-avatar
        // dialog, Cancel must remove it, and no screen is requested.
        rule.setContent { CyveDexDetailsScreen(viewModel) }
        rule.onNodeWithText("Get This Pack").performClick()
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("No avatar found!")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Cancel").performClick()
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("No avatar found!")).fetchSemanticsNodes().isEmpty() }
        assertTrue(shown.isEmpty())
    }

    @Test
    fun notifyMeSchedulesThePackReminderForTheRemainingTimeOfTheCollection() {
        premiumPacksADay = 0
        val viewModel = packDetails(premium = true).apply { loaded() }
        viewModel.getPack()
        val end = System.currentTimeMillis() + 10_000
        // For up to ten seconds, runs managerScope's pending tasks and the main looper until the
        // state carries an estimated remaining time.
        while ((viewModel.viewState as PackDetailsState.Content).estimatedRemainingCollectionGenerationTime == null &&
            System.currentTimeMillis() < end
        ) {
            managerScope.testScheduler.runCurrent()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val seconds = (viewModel.viewState as PackDetailsState.Content).estimatedRemainingCollectionGenerationTime!!.backendSeconds

        // Notify schedules one reminder whose delay is those backend seconds. For example, 120
        // backend seconds must give Duration.ofSeconds(120).
        viewModel.onNotifyClicked()

        // The last actual action emitted must be the scheduled event carrying the same seconds.
        assertEquals(listOf<Any>(Duration.ofSeconds(seconds.toLong())), scheduled)
        assertEquals(
            PackDetailsEvent.ShowCollectionwGenerationNotificationScheduled(seconds),
            viewModel.actionsLiveData.value.orEmpty().mapNotNull { (it as? ViewAction.ActualAction)?.action }.last(),
        )
    }
}

/**
 * Calls the click handler directly with the current Content state and its consumable details, and
 * the state must already be Content. It returns every actual action in actionsLiveData, unwrapping
 * ViewAction.ActualAction and dropping the other kinds.
 */
private fun CyveDexDetailsViewModel.getPack(): List<PackDetailsEvent> {
    val state = viewState as PackDetailsState.Content
    runBlocking { onGetPackClicked(state, state.consumableDetails) }
    return actionsLiveData.value.orEmpty().mapNotNull { (it as? ViewAction.ActualAction)?.action }
}
