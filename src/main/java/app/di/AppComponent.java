/*
 * Builds and holds the object graph for the whole application. Each scoped binding is a
 * DoubleCheck-wrapped SwitchingProvider, and its integer id selects the construction code in
 * SwitchingProvider.get. The object is built on the first get() and the same instance is returned
 * after that. Unscoped objects come from the create and provide helper methods, which build a new
 * instance on each call and take shared pieces from the scoped fields. Binding 0 (ramen) supplies
 * the oracle, billing, legal, concierge, customer support and pico objects that many other
 * bindings read. injectApplication fills the application's fields from this graph, and
 * retainedComponentBuilder hands out builders for the retained child component.
 */
package app.di;

import static dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication;
import static dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext;

import activities.ActivityTracker;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.DataStoreFactory;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.room.Room;

import app.ai.source.StringFetcher;
import app.analytics.dreambooth.DreamboothAnalyticsTracker;
import app.analytics.startup.PushTokenTheirs;
import app.analytics.startup.TheirsService;
import app.messaging.FirebaseFCMImpl;
import app.analytics2.EventsApi;
import app.billing.BillingClientWrapperImpl;
import app.billing.BillingRepository;
import app.billing.MonopolyImpl;
import app.billing.MonopolyRepositoryImpl;
import app.billing2.PurchaseRepository;
import app.brimedex.EmptyAction;
import app.brimedex.LaunchDownloadAction;
import app.brimedex.MeFlagSelector;
import app.brimedex.SafeSettingIProvider;
import app.brimedex.SafeSettingJProvider;
import app.brimedex.item.AppInfoItem;
import app.brimedex.item.ClearPPHistoryItem;
import app.brimedex.item.ClearToSHistoryItem;
import app.brimedex.item.ClearUserIdentityItem;
import app.brimedex.item.CrashAppItem;
import app.brimedex.item.DeleteUserItem;
import app.brimedex.item.DeviceInfoItem;
import app.brimedex.item.ExcludeUserFromSegmentationItem;
import app.brimedex.item.ExperimentsItem;
import app.brimedex.item.IdsItem;
import app.brimedex.item.PrivacyRequestItem;
import app.brimedex.item.QuitAppItem;
import app.brimedex.item.RedeemGiftCodeItem;
import app.brimedex.item.ResetExcludeUserFromSegmentationItem;
import app.brimedex.item.RestorePremiumItem;
import app.brimedex.item.SetSegmentItem;
import app.brimedex.item.TogglePremiumItem;
import app.concierge.ConciergeImpl;
import app.config.BaseUrlSupplier;
import app.config.OracleAppConfigRepository;
import app.config.OraclePaywallConfigAdapter;
import app.config2.ConfigSnapshot;
import app.config2.SettingsSnapshot;
import app.config3.DefaultStringTask;
import app.config3.StringTask;
import app.crashlytics.CrashlyticsLogger;
import app.debug.DebugLogger;
import app.debug.DeleteReminiUserBrimeDexItem;
import app.debug.FeatureFlagsBrimeDexItem;
import app.debug.ForceHardTriggerBrimeDexItem;
import app.debug.ForceSoftTriggerBrimeDexItem;
import app.debug.ForceUpdateBrimeDexItem;
import app.debug.HomePageBrimeDexItem;
import app.debug.JalraLixBrimeDexItem;
import app.debug.ShowFlutterUserInfoBrimeDexItem;
import app.dependencies.AppContextDependencies;
import app.actor.ActorFactory;
import app.device.id.AdvertisingIdProvider;
import app.device.id.AndroidIdProvider;
import app.errors.NetworkErrorMapper;
import app.experiments2.ExperimentSegmentReceivedManager;
import app.experiments2.ExperimentsStoreHolder;
import app.externalid.CustomIdManagerImpl;
import app.externalid.ExternalIdManagerImpl;
import app.externalid.InternalIdSourceImpl;
import app.externalid.storage.DataStoreExternalIdStorage;
import app.galdarel.GetCanGenerateQualabexUseCaseImpl;
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl;
import app.galdarel.LastTrainingDateUseCase;
import app.galdarel.QualabexCheckpointUpdater;
import app.galdarel.StartCheckpointTrainingUseCaseImpl;
import app.qualabex.AvatarModelManagerImpl;
import app.setup.SetupRepository;
import app.featureflags.FeatureFlagsManager;
import app.texttoimage.repositories.TextToImageRepositoryImpl;
import app.notification.TrainingReminderNotificationFactory;
import integrity.IntegrityRepositoryImpl;
import app.galdarel.RefreshOracleRepoUseCase;
import app.galdarel.RemainingTrainingTimeUseCase;
import app.headers.DefaultHeaderProvider;
import app.hooks.HooksRepositoryImpl;
import app.identity.ExternalIdsFileProvider;
import app.integrity.IntegrityManagerImpl;
import app.integrity.nonce.GenerateNonceImpl;
import app.integrity.provider.IntegrityAppCheckProvider;
import app.integrity.provider.IntegrityAppCheckProviderFactory;
import app.legal.LegalRequirementsManagerImpl;
import app.legal2.EffectiveDateProvider;
import app.legal2.FetchLegalContinuation;
import app.legal2.FetchPrivacyNoticeContinuation;
import app.legal2.FetchTermsOfServiceContinuation;
import app.legal2.LegalNotificationsAProvider;
import app.legal2.LegalNotificationsBProvider;
import app.legal2.LegalRequestOne;
import app.legal2.LegalRequestTwo;
import app.legal2.MeDProvider;
import app.legal2.MeEntryProvider;
import app.legal2.SettingsAProvider;
import app.legal2.SettingsBProvider;
import app.legal2.SettingsCProvider;
import app.legal2.SettingsDProvider;
import app.logging2.CompositeLogger;
import app.migration.MigrateBackupPersistentId;
import app.migration.MigrateNonBackupPersistentId;
import app.migration.NonBackupIdMigrationCheck;
import app.migration.NonBackupPersistentIdFile;
import app.migration.ShouldRunBackupIdMigration;
import app.monetization.impl.GetPaywallTypeUseCaseImpl;
import app.monetization.impl.PaywallLocationCodeMapper;
import app.monetization.impl.MonetizationSettings;
import app.navigation2.NavigationRoute;
import app.navigation2.Navigator;
import app.navigation3.PaywallScreenUseCase;
import app.navigation.CustomNavigationExecutorImpl;
import app.navigation.NavigationExecutorImpl;
import app.navigation.NavigationInterceptorImpl;
import navigationimpl.NavigationHandlerAdapter;
import navigationimpl.NavigationHooks;
import navigationimpl.NavigatorImpl;
import navigationimpl.PaywallScreenUseCaseImpl;
import navigationimpl.ScreenRouteHolder;
import navigationimpl.ScreenStateHolderImpl;
import navigationinterception.NavigationInterceptorDelegate;
import navigator.ScreenStateHolder;
import app.network.ApiClient;
import app.network.ApiService;
import app.network2.PicoNetworkClient;
import app.network3.PicoApiService;
import app.network4.IsNetworkConnectionActiveUseCaseImpl;
import app.oracle.OracleClient;
import app.oracle.OracleRepository;
import app.oracle2.OracleListener;
import app.oracle2.ReviewPromptManager;
import app.persistence.ids.InternalBackupIdsFile;
import app.persistence.ids.InternalNonBackupIdsFile;
import app.review.ReviewFlowPolicy;
import app.reviewflow.ReviewFlowManagerImpl;
import app.storage.PreferenceStore;
import app.storage.PreferencesStorageFactory;
import app.store.ProtoConfigSerializer;
import app.store.ProtoExternalIdsSerializer;
import app.store.ProtoStoreSerializer;
import app.ui.hooks.ActivityHook;
import app.ui.hooks.DataLoader;
import app.ui.hooks.ViewHost;
import app.upload.DelayCalculator;
import app.upload.OnDemandUploadController;
import app.upload.PollingUploadController;
import app.sync.SyncController;
import app.upload2.ResultFetcher;
import app.user.repository.UserRepositoryImpl;

import ads.AdsConsentProvider;
import navbar.SetShouldHideBottomNavigationBarUseCase;

import attestation.impl.GetAttestationPayloadImpl;

import brimedex.BrimeDex;
import brimedex.BrimeDexImpl;
import brimedex.MenuItem;
import brimedex.TouchManagerRegistrar;
import brimedex.TouchManagerRegistrarImpl;

import clock.CurrentTimeProvider;

import com.dormevan.base.lifecycle.AppLifecycleObserverImpl;
import com.dormevan.oracle.OracleImpl;
import com.dormevan.oracle.api.OracleService;
import com.dormevan.oracle.install.InstallEventData;
import com.dormevan.pico.data.repository.internal.PicoEventDatabase;
import com.dormevan.pico.domain.entities.PicoEvent;
import com.dormevan.ralvolix.data.storageManager.internal.CompleteDebugEventDatabase;
import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent;
import com.dormevan.ramen.IdsWarmupCoroutineKt;
import com.dormevan.ramen.RamenConfig;
import com.dormevan.ramen.RamenFcmHandler;
import com.dormevan.ramen.RamenCreateCoroutineKt;
import com.dormevan.ramen.ExperimentSegmentCoroutineKt;
import com.dormevan.ramen.RamenImpl;
import com.dormevan.ramen.RamenOracleProvider;
import com.dormevan.remini.DawnApp;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.squareup.moshi.Moshi;

import common.ExponentialBackoff;
import common.FixedDelay;

import concierge.id.ExternalIdProviderImpl;
import concierge.id.InternalIdProviderImpl;

import customersupport.CustomerSupportApi;
import customersupport.CustomerSupportImpl;

import cyvedex.manager.CyveDexManager;
import cyvedex.manager.CyveDexManagerImpl;

import dagger.Lazy;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import data.paywall.PaywallRepositoryImpl;
import data.storage.internalids.BackupIdStorage;
import data.storage.internalids.NonBackupIdStorage;

import debuglogging.DebugLoggerKt;

import device.DefaultDeviceInfo;

import devicechecks.DeviceInfoRepository;

import dispatchers.DefaultDispatchers;
import dispatching.DefaultDispatcherProvider;

import featureflags.repository.LocalFeatureFlagsRepositoryImpl;

import flows.MappedStateFlow;

import identityheaders.IdentityHeaderProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;

import json.JsonMoshiKt;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;

import legacyids.LegacyIdMigration;

import legal.Legal;
import legal.LegalImpl;
import legal.LegalRepositoryImpl;

import migration.AndroidContextProvider;
import migration.UserMigrationInfoProviderImpl;
import migration2.MigrationRepositoryImpl;
import migration2.PicoInfoRepositoryImpl;

import app.texttoimage.repositories.PreferencesRepositoryImpl;

import monetization.MonetizationManagerImpl;

import network.Network;

import okhttp3.OkHttpClient;

import pico.additionalinfo.PicoAdditionalInfoProvider;
import pico2.EventSink;
import pico2.PicoEventListenerAdapter;
import pico2.PicoImpl;

import picoclient.PicoClient;
import picoevents.PicoEventRepository;
import picosetup.PicoDataCollectorsKt;
import picosetup.PicoSessionBaseInfo;
import picostore.PicoEventStore;
import picostore.PicoNetworkEventBuilder;

import preferences.PreferenceDataStore;

import prefs.PreferenceFlow;

import purchasecheck.PurchaseEligibilityChecker;

import qualabex.ExploreContentUseCaseImpl;
import qualabex.QualabexRepositoryImpl;

import ralvolix.RalvoLixScope;
import ralvolix.base.EventSender;
import ralvolix.internal.RalvoLixImpl;
import ralvolix.storage.EventStorageManagerImpl;

import ramen.RamenConfiguration;

import localstore.YouniverseLocalDataStore;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import review.ReviewState;
import reviewflow.GetReviewFlowActionUseCaseImpl;

import scheduling.PeriodicTaskScheduler;

import setup.AppServices;
import setup.BackupIdProto;
import setup.NonBackupIdProto;

import spidersensenetwork.NetworkEndpoint;
import spidersensescheduling.DebugEventUploadTask;
import spidersensescheduling.UploadBackoffPolicy;
import spidersenseupload.DebugEventUploader;

import taggedlog.TaggedLogger;

import tracking.AnalyticsTracker;

import userconfig.UserConfigProvider;

import app.monetization.impl.ShouldShowPaywallUseCaseImpl;
import app.monetization.impl.GetConsumableDetailsUseCaseImpl;
import app.monetization.impl.GetPurchasableSubscriptionDetailsUseCaseImpl;
import app.data.aiimage.AIImageRepositoryImpl;
import digest.DigestProcessor;
import notifications.scheduling.PackNotificationScheduler;

import qualabex.local.StartQualabexCheckpointTrainingBodyLocalEntity;

/**
 * Overrides injectApplication and retainedComponentBuilder from ApplicationComponentBase. The
 * fields and helper methods are public so that the nested SwitchingProvider and the
 * retained-component builder can reach them through a component reference.
 */
public final class AppComponent extends ApplicationComponentBase {
  /**
   * Source of the Application and the application Context. provideApplication and provideContext
   * read it on every call. Several helpers pass the context through Preconditions before using it;
   * createDeviceStorage, getContentResolver2 and cases 18 and 30 use it directly.
   */
  public final ApplicationContextModule module;

  /**
   * The same object as this. It is the reference passed to each builder returned by
   * retainedComponentBuilder.
   */
  public final AppComponent component = this;

  /**
   * Case 2. It is the only DataStore on the "remini_datastore" file, and DoubleCheck keeps it to
   * one instance.
   */
  public Provider<DataStore<Preferences>> dataStore;
  /**
   * Case 1. It is the PreferenceDataStore wrapper over dataStore, read by case 0, by the
   * repository helpers and by the hooks, flags and navigator bindings.
   */
  public Provider<PreferenceDataStore> reminiPreferenceDataStore;
  /**
   * Case 4. The configuration is read through ramen's oracle, so the first get() also builds ramen
   * if it does not exist yet.
   */
  public Provider<ConfigSnapshot> appConfiguration;
  /**
   * Case 3. Case 0 reaches it only through a DoubleCheck.lazy handle, because case 3 itself calls
   * ramen.get().
   */
  public Provider<ReviewFlowPolicy> reviewFlowManager;
  /**
   * Case 5. The first get() also starts the periodic upload of stored debug events.
   */
  public Provider<DebugLogger> debugLogger;
  /**
   * Case 0. The services object whose concierge, oracle, monopoly, legal, customer support,
   * gimmeFive and pico getters the rest of the graph reads.
   */
  public Provider<AppServices> ramen;
  /**
   * Case 8. It is read eight times while the navigator is built and is one instance each time.
   */
  public Provider<HooksRepositoryImpl> hooksRepository;
  /**
   * Case 9. It holds a MonetizationManagerImpl built over ramen's billing repository and oracle,
   * and createDeviceInfo and several use cases read it.
   */
  public Provider<PurchaseRepository> keyValueStore;
  /**
   * Case 10. Paywall settings adapted from the oracle. It is the settings source for the small
   * paywall and generation helpers.
   */
  public Provider<SettingsSnapshot> userSettings;
  /**
   * Case 11. createOracleDebugInfoProvider wraps it.
   */
  public Provider<LocalFeatureFlagsRepositoryImpl> entitlementsRepository;
  /**
   * Case 14. One of the three inputs of the interceptor delegate in case 13.
   */
  public Provider<DataLoader> offerSource;
  /**
   * Case 15. It holds the interceptor provider itself, not an interceptor.
   */
  public Provider<ActivityHook> offerCache;
  /**
   * Case 16. A main-dispatcher supervisor scope shared by the debug menu, the interceptor delegate
   * and the training managers of cases 23 and 24.
   */
  public Provider<CoroutineScope> coroutineScope;
  /**
   * Case 13. The ViewHost that each interceptor from case 12 is built around.
   */
  public Provider<ViewHost> offerApi;
  /**
   * Case 12. It is not wrapped in DoubleCheck, so it returns a new interceptor on each get().
   */
  public SwitchingProvider navigationInterceptorProvider;
  /**
   * Case 18. One training-body store that every QualabexRepositoryImpl from
   * createQualabexRepository reads and writes.
   */
  public Provider<DataStore<StartQualabexCheckpointTrainingBodyLocalEntity>> settingsDataStore;
  /**
   * Case 20. Built from its own integrity repository chain, apart from the chain injectApplication
   * builds.
   */
  public Provider<IntegrityAppCheckProvider> integrityAppCheckProvider;
  /**
   * Case 19. createQualabexRepository reads it, so the first repository also builds case 20.
   */
  public Provider<GetAttestationPayloadImpl> attestationPayload;
  /**
   * Case 17. The navigator passes it into NavigatorImpl.
   */
  public Provider<PaywallScreenUseCase> paywallScreenUseCase;
  /**
   * Case 7. The debug menu of case 6 and the navigationManager alias use it.
   */
  public Provider<Navigator> navigator;
  /**
   * Case 6. The debug menu that injectApplication hands to the application.
   */
  public Provider<BrimeDex> brimeDex;
  /**
   * Case 21. A registrar with no inputs; DoubleCheck alone makes it a single instance.
   */
  public Provider<TouchManagerRegistrar> touchManagerRegistrar;
  /**
   * Case 22. A route holder with no inputs, exposed again as dialogRouter.
   */
  public Provider<NavigationRoute> navigationRoute;
  /**
   * Case 23. The avatar model manager, exposed again as sessionController.
   */
  public Provider<SetupRepository> setupRepository;
  /**
   * Case 24. Also read by case 26 and exposed as discountEligibility.
   */
  public Provider<CyveDexManagerImpl> cyveDexManager;
  /**
   * Case 25. Built from ramen's legal object, the oracle and a logger.
   */
  public Provider<LegalRequirementsManagerImpl> sketch2ImageService;
  /**
   * Case 26. Built over the case-24 manager.
   */
  public Provider<ResultFetcher> resultFetcher;
  /**
   * Case 27. Constructed with no arguments.
   */
  public Provider<SetShouldHideBottomNavigationBarUseCase> adsHandler;
  /**
   * Case 28. Constructed with no arguments.
   */
  public Provider<AdsConsentProvider> adsConsentProvider;
  /**
   * Case 29. Constructed with no arguments.
   */
  public Provider<ScreenStateHolder> screenStateHolder;
  /**
   * Case 30. Built from the context, the configuration and ramen's customer support.
   */
  public Provider<StringTask> stringTask;
  // The same bindings under the names the activity and view-model components read them by.
  public Provider<Navigator> navigationManager;
  public Provider<NavigationRoute> dialogRouter;
  public Provider<CyveDexManagerImpl> discountEligibility;
  public Provider<ResultFetcher> featureFlags;
  public Provider<NavigationInterceptorImpl> networkFactory;
  public Provider<LegalRequirementsManagerImpl> pushNotifications;
  public Provider<PaywallScreenUseCase> reviewManager;
  public Provider<SetupRepository> sessionController;
  public Provider<StringTask> supportChatStarter;

  /**
   * No binding is built here. DoubleCheck.provider and SwitchingProvider only store references,
   * and SwitchingProvider.get reads the fields only when it runs, so nothing observes the order of
   * the scoped assignments. The alias assignments copy field values at the moment they run. They
   * must therefore stay after the fields they copy; placed earlier, they would copy null.
   */
  public AppComponent(ApplicationContextModule module) {
    this.module = module;

    // DoubleCheck.provider caches the first result under a lock, so threads that call get() at the
    // same time for the first time still receive one instance. A get() that re-enters the same
    // provider while it is still building would start the construction again inside itself, which
    // is why case 0 takes lazy handles.
    this.dataStore = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
    this.reminiPreferenceDataStore =
        DoubleCheck.provider(new SwitchingProvider<>(this, 1));
    this.appConfiguration = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
    this.reviewFlowManager =
        DoubleCheck.provider(new SwitchingProvider<>(this, 3));
    this.debugLogger = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
    this.ramen = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
    this.hooksRepository = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
    this.keyValueStore =
        DoubleCheck.provider(new SwitchingProvider<>(this, 9));
    this.userSettings = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
    this.entitlementsRepository =
        DoubleCheck.provider(new SwitchingProvider<>(this, 11));
    this.offerSource = DoubleCheck.provider(new SwitchingProvider<>(this, 14));
    this.offerCache = DoubleCheck.provider(new SwitchingProvider<>(this, 15));
    this.coroutineScope =
        DoubleCheck.provider(new SwitchingProvider<>(this, 16));
    this.offerApi = DoubleCheck.provider(new SwitchingProvider<>(this, 13));
    // Only this provider stays unwrapped. Each get() runs case 12 again and returns a new
    // NavigationInterceptorImpl, while the ViewHost inside it is the cached case-13 object.
    this.navigationInterceptorProvider = new SwitchingProvider<>(this, 12);
    this.settingsDataStore = DoubleCheck.provider(new SwitchingProvider<>(this, 18));
    this.integrityAppCheckProvider =
        DoubleCheck.provider(new SwitchingProvider<>(this, 20));
    this.attestationPayload =
        DoubleCheck.provider(new SwitchingProvider<>(this, 19));
    this.paywallScreenUseCase =
        DoubleCheck.provider(new SwitchingProvider<>(this, 17));
    this.navigator = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
    this.brimeDex = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
    this.touchManagerRegistrar =
        DoubleCheck.provider(new SwitchingProvider<>(this, 21));
    this.navigationRoute =
        DoubleCheck.provider(new SwitchingProvider<>(this, 22));
    this.setupRepository = DoubleCheck.provider(new SwitchingProvider<>(this, 23));
    this.cyveDexManager =
        DoubleCheck.provider(new SwitchingProvider<>(this, 24));
    this.sketch2ImageService =
        DoubleCheck.provider(new SwitchingProvider<>(this, 25));
    this.resultFetcher = DoubleCheck.provider(new SwitchingProvider<>(this, 26));
    this.adsHandler = DoubleCheck.provider(new SwitchingProvider<>(this, 27));
    this.adsConsentProvider =
        DoubleCheck.provider(new SwitchingProvider<>(this, 28));
    this.screenStateHolder =
        DoubleCheck.provider(new SwitchingProvider<>(this, 29));
    this.stringTask = DoubleCheck.provider(new SwitchingProvider<>(this, 30));
    // An alias is the same Provider object as its source, so both names return one cached
    // instance. networkFactory copies the unscoped interceptor provider, so a get() on it also
    // builds a new interceptor each time.
    this.navigationManager = navigator;
    this.dialogRouter = navigationRoute;
    this.discountEligibility = cyveDexManager;
    this.featureFlags = resultFetcher;
    this.networkFactory = navigationInterceptorProvider;
    this.pushNotifications = sketch2ImageService;
    this.reviewManager = paywallScreenUseCase;
    this.sessionController = setupRepository;
    this.supportChatStarter = stringTask;
  }

  /**
   * Delegates to createGenerationRemoteSource, so each call builds a new repository with its own
   * ApiService, logger and error mapper.
   */
  public static TextToImageRepositoryImpl createSubscriptionClient(AppComponent component) {
    return createGenerationRemoteSource(component);
  }

  /**
   * Delegates to createOracleDebugInfoProvider. Each call wraps the shared case-11 repository in a
   * new FeatureFlagsManager.
   */
  public static FeatureFlagsManager createCacheManager(AppComponent component) {
    return createOracleDebugInfoProvider(component);
  }

  /**
   * The component argument is not read; each call returns a new DigestProcessor.
   */
  public static DigestProcessor createAnalyticsEvents(AppComponent component) {
    return new DigestProcessor();
  }

  /**
   * The first two arguments are the cached case-9 and case-10 objects; only the CompositeLogger is
   * new on each call.
   */
  public static GetConsumableDetailsUseCaseImpl createAccountSync(AppComponent component) {
    return new GetConsumableDetailsUseCaseImpl(
        component.keyValueStore.get(), component.userSettings.get(), component.createCompositeLogger());
  }

  /**
   * The paywall type use case and the location mapper are new on each call, but both read the same
   * case-10 settings as the use case itself.
   */
  public static GetPurchasableSubscriptionDetailsUseCaseImpl createLifecycleHandler(AppComponent component) {
    return new GetPurchasableSubscriptionDetailsUseCaseImpl(
        component.keyValueStore.get(), component.userSettings.get(), component.createAppVersionRepository(),
        component.createAppUpdateRepository(), component.createCompositeLogger());
  }

  /**
   * Uses the module context without a Preconditions check, unlike createReminiService, and builds
   * a new notification factory on each call.
   */
  public static PackNotificationScheduler createSecureStorage(AppComponent component) {
    return new PackNotificationScheduler(provideContext(component.module), component.createDeviceStorage());
  }

  /**
   * Forwards to createCompositeLogger. Like the other instance wrappers that follow, it shares the
   * per-call construction of the method it names.
   */
  public final CompositeLogger createCrashReporter() {
    return createCompositeLogger();
  }

  /**
   * Forwards to createQualabexRepository, so each call builds a new ApiService, header provider
   * and IntegrityManagerImpl.
   */
  public final QualabexRepositoryImpl createIntegrityRepository() {
    return createQualabexRepository();
  }

  public final PreferencesRepositoryImpl createSubscriptionRepository() {
    return createGenerationPreferences();
  }

  public final PaywallRepositoryImpl createPreferencesRepository() {
    return createPaywallRepository();
  }

  /**
   * New on each call over the shared case-1 store, with a new logger.
   */
  public final AIImageRepositoryImpl createAdsPreferences() {
    return new AIImageRepositoryImpl(reminiPreferenceDataStore.get(), createCompositeLogger());
  }

  /**
   * createQualabexRepository runs twice here. LastTrainingDateUseCase and
   * RemainingTrainingTimeUseCase therefore hold two separate repositories, each with its own
   * ApiService and integrity manager, over the same case-1 and case-18 stores.
   */
  public static RemainingTrainingTimeUseCase createQualabexStatusUseCase(AppComponent component) {
    return new RemainingTrainingTimeUseCase(
        new LastTrainingDateUseCase(component.createQualabexRepository()),
        component.createQualabexRepository());
  }

  /**
   * The repository is the cached case-11 binding; only the manager around it is new.
   */
  public static FeatureFlagsManager createOracleDebugInfoProvider(AppComponent component) {
    return new FeatureFlagsManager(component.entitlementsRepository.get());
  }

  /**
   * createReminiService and createCompositeLogger both read appConfiguration, and through it
   * ramen, so the first call can build cases 4 and 0.
   */
  public static TextToImageRepositoryImpl createGenerationRemoteSource(AppComponent component) {
    return new TextToImageRepositoryImpl(
        component.createReminiService(), component.createCompositeLogger(), new NetworkErrorMapper());
  }

  /**
   * keyValueStore.get() is read twice, but both reads return the one cached case-9 object, so the
   * use case and the eligibility checker share it. createRatingController builds a new repository
   * chain on each call.
   */
  public static ShouldShowPaywallUseCaseImpl createGameController(AppComponent component) {
    return new ShouldShowPaywallUseCaseImpl(
        component.keyValueStore.get(),
        component.userSettings.get(),
        component.createGenerationPreferences(),
        component.createAppVersionRepository(),
        component.createAppUpdateRepository(),
        new PurchaseEligibilityChecker(component.keyValueStore.get()),
        component.createRatingController());
  }

  /**
   * The method is static so case 20 and injectApplication can both use it. The Play Integrity
   * manager is created on the application context of the default FirebaseApp.
   */
  public static IntegrityManager createIntegrityManager() {
    // FirebaseApp.getInstance throws IllegalStateException when the default app does not exist, so
    // callers need it first. Case 0 calls FirebaseApp.initializeApp, and injectApplication reads
    // ramen before it reaches this method.
    FirebaseApp firebaseApp = FirebaseApp.getInstance();
    Context context = firebaseApp.getApplicationContext();
    IntegrityManager integrityManager = IntegrityManagerFactory.create(context);
    // The Kotlin intrinsic throws NullPointerException with the given text if the factory returned
    // null.
    Intrinsics.checkNotNullExpressionValue(
        integrityManager, "create(FirebaseApp.getIn\u2026nce().applicationContext)");
    return integrityManager;
  }

  /**
   * New on each call. The store is the shared case-1 instance and the logger is new.
   */
  public final PaywallRepositoryImpl createPaywallRepository() {
    return new PaywallRepositoryImpl(reminiPreferenceDataStore.get(), createCompositeLogger());
  }

  /**
   * Same pattern as createPaywallRepository: a new repository and a new logger over the shared
   * case-1 store.
   */
  public final PreferencesRepositoryImpl createGenerationPreferences() {
    return new PreferencesRepositoryImpl(reminiPreferenceDataStore.get(), createCompositeLogger());
  }

  /**
   * Every call builds a new base URL supplier, HeaderProvider and service from ApiClient,
   * and nothing is shared between callers. A null context fails in the Dagger precondition.
   */
  public final ApiService createReminiService() {
    Context context = provideContext(module);
    Preconditions.checkNotNullFromProvides(context);
    // The base URL supplier is built from the application context on each call.
    BaseUrlSupplier apiConfigProvider = new BaseUrlSupplier(context);
    // createNetworkConfig reads appConfiguration. The first ApiService built anywhere therefore
    // forces case 4 and, through provideOracle, case 0.
    DefaultHeaderProvider headerProvider = createNetworkConfig();
    // The Retrofit instance is built for this call, and create returns a proxy implementing
    // ApiService.
    Object service = new ApiClient(apiConfigProvider, headerProvider).createRetrofit().create(ApiService.class);
    Intrinsics.checkNotNullExpressionValue(
        service, "retrofitBuilder.build().\u2026eminiService::class.java)");
    // The value was held as Object for the null check, so it is cast back here.
    return (ApiService) service;
  }

  /**
   * A fresh repository is built on every call, with its own ApiService and
   * IntegrityManagerImpl. Only the preference store, training-body store and attestation payload
   * come from shared fields.
   */
  public final QualabexRepositoryImpl createQualabexRepository() {
    ApiService remoteApi = createReminiService();
    CompositeLogger crashLogger = createCompositeLogger();
    NetworkErrorMapper dispatcherProvider = new NetworkErrorMapper();
    PreferenceDataStore reminiPreferenceDataStore = this.reminiPreferenceDataStore.get();
    // The case-18 store is shared by every repository this method returns, so all of them see the
    // same training body.
    DataStore<StartQualabexCheckpointTrainingBodyLocalEntity> settingsStore = settingsDataStore.get();
    // The wrapper is new on each call; only the DataStore underneath is shared.
    YouniverseLocalDataStore local = new YouniverseLocalDataStore(settingsStore);
    DefaultHeaderProvider headerProvider = createNetworkConfig();
    // The case-19 binding. Its first get() builds case 20, which calls createIntegrityManager and
    // so needs the default FirebaseApp.
    GetAttestationPayloadImpl attestationPayload = this.attestationPayload.get();
    Intrinsics.checkNotNullParameter(attestationPayload, "attestationPayload");
    // The integrity manager receives this call's header provider, which was built with the
    // configuration and the default locale as they were at this moment.
    IntegrityManagerImpl integrityTokenManager =
        new IntegrityManagerImpl(headerProvider, attestationPayload);
    return new QualabexRepositoryImpl(
        remoteApi, crashLogger, dispatcherProvider, reminiPreferenceDataStore, local, integrityTokenManager);
  }

  @Override
  public final void injectApplication(DawnApp app) {
    // ramen is read first. Building it (case 0) runs FirebaseApp.initializeApp, which
    // createIntegrityManager and FirebaseAppCheck.getInstance further down rely on.
    app.appServices = ramen.get();
    // Case 6. Its first get() also builds the navigator (case 7), the main scope (case 16) and the
    // review flow manager (case 3).
    app.brimeDex = brimeDex.get();
    // A new CompositeLogger that is not shared with any other field set here.
    app.eventLogger = createCompositeLogger();
    // createNetworkMonitor builds another ApiService, logger and integrity repository for the
    // network check.
    app.deviceInfoProvider = createNetworkMonitor();
    app.brimeDexInstaller = touchManagerRegistrar.get();
    Context context = provideContext(module);
    Preconditions.checkNotNullFromProvides(context);
    // AnalyticsUtils.get(), the BSP id lookup, does nothing.
    app.bspIdProvider = () -> { };
    // The same cached configuration instance that the header providers read.
    app.appConfiguration = appConfiguration.get();
    // A separate integrity repository chain, built only for the App Check factory below and not
    // shared with case 20.
    ApiService reminiService = createReminiService();
    CompositeLogger integrityLogger = createCompositeLogger();
    NetworkErrorMapper dispatcherProvider = new NetworkErrorMapper();
    IntegrityRepositoryImpl integrityRepository =
        new IntegrityRepositoryImpl(reminiService, integrityLogger, dispatcherProvider);
    GenerateNonceImpl generateNonce = new GenerateNonceImpl(integrityRepository);
    // The nonce generator here is a separate instance from the one built for case 20.
    IntegrityManager integrityManager = createIntegrityManager();
    // The factory gets this method's nonce generator and a manager from createIntegrityManager.
    app.appCheckProviderFactory = new IntegrityAppCheckProviderFactory(generateNonce, integrityManager);
    FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
    Intrinsics.checkNotNullExpressionValue(firebaseAppCheck, "getInstance()");
    // The default FirebaseAppCheck instance; getInstance reads the default FirebaseApp that
    // ramen's construction created.
    app.firebaseAppCheck = firebaseAppCheck;
  }

  @Override
  public final ConcierNavigationInterceptor retainedComponentBuilder() {
    return new ConcierNavigationInterceptor(component);
  }

  /**
   * A new ApiService is built on every call. The preference store is the shared binding from
   * case 1 and must be non-null.
   */
  public final UserRepositoryImpl createPreferenceRepository() {
    ApiService reminiService = createReminiService();
    PreferenceDataStore preferenceDataStore = reminiPreferenceDataStore.get();
    CompositeLogger logger = createCompositeLogger();
    NetworkErrorMapper dispatcherProvider = new NetworkErrorMapper();
    // The null check runs after the ApiService and logger are built, so a null store is reported
    // only after that work is done.
    Intrinsics.checkNotNullParameter(preferenceDataStore, "reminiPreferenceDataStore");
    return new UserRepositoryImpl(reminiService, preferenceDataStore, logger, dispatcherProvider);
  }

  public final ContentResolver getContentResolver2() {
    // Uses the module context without a Preconditions check. The intrinsic then turns a null
    // resolver into a NullPointerException carrying the given text.
    ContentResolver contentResolver = provideContext(module).getContentResolver();
    Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
    return contentResolver;
  }

  /**
   * There are two sinks: Crashlytics and the Dreambooth tracker on ramen's pico. The method calls
   * ramen.get() and appConfiguration.get(), so case 0 must never call it.
   */
  public final CompositeLogger createCompositeLogger() {
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    // A new CrashlyticsLogger on each call, around the Crashlytics instance returned by
    // getInstance.
    CrashlyticsLogger crashlyticsLogger = new CrashlyticsLogger(crashlytics);
    AppServices ramenInstance = ramen.get();
    Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
    // The pico event sink exposed by ramen. checkNotNullFromProvides throws NullPointerException
    // if ramen returns null.
    EventSink pico = ramenInstance.getPico();
    Preconditions.checkNotNullFromProvides(pico);
    // Forces case 4 on the first call; the Dreambooth tracker reads this configuration together
    // with pico.
    ConfigSnapshot snapshotInstance = appConfiguration.get();
    // setOf keeps insertion order, so Crashlytics comes first and the Dreambooth tracker second.
    // The two are distinct new objects, so the set holds both.
    java.util.Set loggers =
        kotlin.collections.SetsKt.setOf(crashlyticsLogger, new DreamboothAnalyticsTracker(pico, snapshotInstance));
    return new CompositeLogger(loggers);
  }

  /**
   * Each call builds a new QualabexRepository, with its ApiService and integrity manager, plus
   * three small objects over the cached case-9 and case-10 bindings.
   */
  public final GetCanGenerateQualabexUseCaseImpl createRatingController() {
    return new GetCanGenerateQualabexUseCaseImpl(
            createQualabexRepository(), createUserConfig(), createRatingGate(), createDeviceInfo());
  }

  /**
   * This method and the three after it return a new object on each call over the one case-10
   * settings source.
   */
  public final UserConfigProvider createUserConfig() {
    return new UserConfigProvider(userSettings.get());
  }

  public final GetMaxDailyDreamboothTagGenerationsUseCaseImpl createRatingGate() {
    return new GetMaxDailyDreamboothTagGenerationsUseCaseImpl(
            userSettings.get()
    );
  }

  public final PaywallLocationCodeMapper createAppUpdateRepository() {
    return new PaywallLocationCodeMapper(userSettings.get());
  }

  public final GetPaywallTypeUseCaseImpl createAppVersionRepository() {
    return new GetPaywallTypeUseCaseImpl(userSettings.get());
  }

  public final DefaultHeaderProvider createNetworkConfig() {
    Context context = provideContext(module);
    Preconditions.checkNotNullFromProvides(context);
    // AnalyticsUtils.get() does nothing.
    AnalyticsTracker analyticsUtils = () -> { };
    ConfigSnapshot configuration = appConfiguration.get();
    // Throws NullPointerException naming appConfiguration if case 4 produced null.
    Intrinsics.checkNotNullParameter(configuration, "appConfiguration");
    IdentityHeaderProvider identityHeaderProvider = new IdentityHeaderProvider(configuration);
    DefaultDeviceInfo deviceInfo = new DefaultDeviceInfo();
    // The default locale at the moment of this call is the one stored in the header provider; a
    // later change of the default is not passed to providers already built.
    Locale locale = Locale.getDefault();
    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
    return new DefaultHeaderProvider(context, deviceInfo, analyticsUtils,
        locale, identityHeaderProvider);
  }

  /**
   * keyValueStore is case 9, so every DeviceInfoRepository reads the same shared object.
   */
  public final DeviceInfoRepository createDeviceInfo() {
    return new DeviceInfoRepository(keyValueStore.get());
  }

  public final IsNetworkConnectionActiveUseCaseImpl createNetworkMonitor() {
    Context context = provideContext(module);
    Preconditions.checkNotNullFromProvides(context);
    // The network check holds its own integrity repository over a new ApiService and logger.
    ApiService remoteApi = createReminiService();
    CompositeLogger crashLogger = createCompositeLogger();
    NetworkErrorMapper dispatcherProvider = new NetworkErrorMapper();
    IntegrityRepositoryImpl connectivitySource =
        new IntegrityRepositoryImpl(remoteApi, crashLogger, dispatcherProvider);
    // getSystemService can return null. The check turns that into an immediate failure with this
    // message instead of a null manager inside the use case.
    Object systemService = context.getSystemService(ConnectivityManager.class);
    Intrinsics.checkNotNullExpressionValue(
        systemService, "context.getSystemService\u2026ivityManager::class.java)");
    // getSystemService(Class) is typed, but the value was held as Object for the null check, so it
    // is cast here.
    ConnectivityManager manager = (ConnectivityManager) systemService;
    return new IsNetworkConnectionActiveUseCaseImpl(connectivitySource, manager);
  }

  /**
   * The billing repository belongs to ramen and is shared. checkNotNullFromProvides throws
   * NullPointerException if ramen returns none.
   */
  public final BillingRepository provideMonopoly() {
    AppServices ramenInstance = ramen.get();
    Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
    BillingRepository monopoly = ramenInstance.getMonopoly();
    Preconditions.checkNotNullFromProvides(monopoly);
    return monopoly;
  }

  /**
   * Passes the module context without a check and builds a new factory on each call.
   */
  public final TrainingReminderNotificationFactory createDeviceStorage() {
    return new TrainingReminderNotificationFactory(provideContext(module));
  }

  /**
   * Cases 4, 8, 9, 10, 23, 24 and 25 call this method. Each reads the same oracle through ramen,
   * so each of them forces case 0 first.
   */
  public final OracleClient provideOracle() {
    AppServices ramenInstance = ramen.get();
    Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
    OracleClient oracle = ramenInstance.getOracle();
    Preconditions.checkNotNullFromProvides(oracle);
    return oracle;
  }

  /**
   * One class serves all 31 bindings. providerId, fixed at construction, selects the case, and
   * component gives each case access to the other fields and helpers. The (T) casts are unchecked,
   * so the object a case returns must fit the type of the field that stores it; a mismatch appears
   * as a ClassCastException where the value is used.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent component;

    public final int providerId;

    public SwitchingProvider(
        AppComponent component,
        int providerId
    ) {
      this.component = component;
      this.providerId = providerId;
    }

    // Builds the binding selected by providerId.
    @Override
    public final T get() {
      // Ids 0 to 30 each have a case; any other id reaches the default branch.
      switch (providerId) {
        // Builds ramen in this order: id stores, concierge, oracle, legal, billing, customer
        // support, pico, then Firebase and push. The pico holder is filled before the install
        // event, the segment task and the warmup coroutine read it.
        case 0: {
          Application application = provideApplication(component.module);
          AppComponent appComponent = component;
          Context context = provideContext(appComponent.module);
          Preconditions.checkNotNullFromProvides(context);
          // AnalyticsUtils.get() does nothing.
          AnalyticsTracker analyticsUtils = () -> { };
          // Case 1 reaches case 2. Neither needs ramen, so this direct get() can run while case 0
          // is still building.
          PreferenceDataStore preferenceDataStore = appComponent.reminiPreferenceDataStore.get();
          Context providerContext = provideContext(appComponent.module);
          Preconditions.checkNotNullFromProvides(providerContext);
          AndroidContextProvider contextProvider = new AndroidContextProvider(providerContext);
          PicoInfoRepositoryImpl picoInfoRepository =
              new PicoInfoRepositoryImpl(preferenceDataStore, contextProvider);
          // Reuses the provider when it is already lazy, otherwise wraps it.
          Lazy<ReviewFlowPolicy> lazyReviewFlowManager = DoubleCheck.lazy(appComponent.reviewFlowManager);
          // Both handles stay lazy because cases 3 and 4 call ramen.get() themselves. A direct
          // get() here would re-enter case 0 before it has finished.
          Lazy<ConfigSnapshot> lazyAppConfiguration = DoubleCheck.lazy(appComponent.appConfiguration);
          RamenConfiguration ramenConfiguration = new RamenConfiguration(
              context, analyticsUtils, picoInfoRepository, lazyReviewFlowManager, lazyAppConfiguration);
          // The first get() of case 5 starts the debug upload scheduler, so building ramen also
          // starts it.
          DebugLogger debugLogger = component.debugLogger.get();
          Intrinsics.checkNotNullParameter(debugLogger, "debugLogger");
          // The debug logger is tagged "ramen"; pico's logger is later derived from this one with
          // the further tag "pico".
          TaggedLogger ramenLogger = DebugLoggerKt.withTag(debugLogger, "ramen");
          // CoroutineScope adds a plain Job when the context has none. A coroutine launched here
          // that fails with an exception therefore cancels the scope and the other coroutines
          // launched on it.
          CoroutineScope ramenScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
          // The package name feeds the internal id provider and the pico network event builder.
          String packageName = application.getPackageName();
          Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
          // The check and the mapper become the migration of the backup id store. DataStore runs
          // its migrations before the first read is served. The null corruption handler means a
          // corrupt file surfaces as a CorruptionException when read. DataStore fails if two
          // active instances use the same file, and case 0 being scoped keeps this one single.
          ShouldRunBackupIdMigration migrationCheck = new ShouldRunBackupIdMigration();
          MigrateBackupPersistentId migrationMapper = new MigrateBackupPersistentId();
          // The backup and legacy id stores are the only ones built with a migration list. The
          // external id, pico session and settings stores pass none.
          DataStore<BackupIdProto> backupIdStore = DataStoreFactory.INSTANCE.create(
              ProtoStoreSerializer.INSTANCE, null,
              CollectionsKt.listOf(new PreferenceFlow<BackupIdProto>(new PreferencesStorageFactory(application),
                  (data, continuation) -> migrationCheck.invoke(data),
                  (prefs, data, continuation) -> migrationMapper.invoke(prefs, data))),
              new InternalBackupIdsFile(application));
          // The non-backup store follows the same pattern: its migration is given the
          // NonBackupPersistentIdFile together with this cleanup check and mapper, and it also has
          // no corruption handler.
          NonBackupIdMigrationCheck migrationCleanup = new NonBackupIdMigrationCheck();
          MigrateNonBackupPersistentId legacyMigrationMapper = new MigrateNonBackupPersistentId();
          DataStore<NonBackupIdProto> legacyIdStore = DataStoreFactory.INSTANCE.create(
              ProtoConfigSerializer.INSTANCE, null,
              CollectionsKt.listOf(new LegacyIdMigration<NonBackupIdProto>(new NonBackupPersistentIdFile(application),
                  (file, data, continuation) -> migrationCleanup.invoke(file, data, continuation),
                  (file, data, continuation) -> legacyMigrationMapper.invoke(file, data))),
              new InternalNonBackupIdsFile(application));
          // Internal ids combine the package name and the Android id provider with the backup and
          // non-backup id storages built above.
          InternalIdSourceImpl backupIdProvider = new InternalIdSourceImpl(
              new InternalIdProviderImpl(packageName, new AndroidIdProvider(application)),
              new BackupIdStorage(backupIdStore), new NonBackupIdStorage(legacyIdStore));
          // The two-argument create passes no corruption handler and no migrations for the
          // external id file.
          DataStore externalIdStore = DataStoreFactory.INSTANCE.create(
              ProtoExternalIdsSerializer.INSTANCE, new ExternalIdsFileProvider(application));
          ExternalIdManagerImpl nonBackupIdProvider = new ExternalIdManagerImpl(
              new ExternalIdProviderImpl(new AdvertisingIdProvider(application)),
              new DataStoreExternalIdStorage(externalIdStore));
          // The concierge joins the three id sources: internal, external (based on the advertising
          // id) and custom.
          CustomIdManagerImpl transientIdProvider = new CustomIdManagerImpl();
          ConciergeImpl concierge = new ConciergeImpl(backupIdProvider, nonBackupIdProvider, transientIdProvider);
          // The custom id source is attached before the create coroutine is launched, so that
          // coroutine starts with it in place.
          concierge.setAppState(ramenConfiguration.getCustomIdSource());
          // CoroutineStart.DEFAULT schedules the coroutine on Dispatchers.Default and returns at
          // once, so case 0 continues without waiting for the concierge setup.
          BuildersKt.launch(ramenScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              (scope, continuation) -> RamenCreateCoroutineKt.runRamenCreateCoroutine(concierge, continuation));
          // The oracle receives the configuration and the concierge. The third RamenConfig
          // argument is a supplier that returns null.
          OracleImpl oracle = new OracleImpl(application,
              new RamenConfig(ramenConfiguration, concierge, () -> null));
          // A second preferences DataStore, on the file "legal". It is created once here and used
          // by this one LegalRepositoryImpl.
          LegalRepositoryImpl legalDataStore = new LegalRepositoryImpl(
              PreferenceDataStoreFactory.INSTANCE.create(() -> PreferenceDataStoreFile.preferencesDataStoreFile(application, "legal")));
          // All fifteen providers and continuations after the repository take the same oracle.
          LegalImpl legal = new LegalImpl(ramenLogger, legalDataStore, new SettingsAProvider(oracle),
              new SettingsCProvider(oracle), new EffectiveDateProvider(oracle), new MeEntryProvider(oracle),
              new LegalNotificationsBProvider(oracle), new SettingsBProvider(oracle), new SettingsDProvider(oracle),
              new MeDProvider(oracle), new LegalNotificationsAProvider(oracle), new FetchTermsOfServiceContinuation(oracle),
              new FetchPrivacyNoticeContinuation(oracle), new FetchLegalContinuation(oracle), new LegalRequestOne(oracle),
              new LegalRequestTwo(oracle));
          // The holder stays empty until pico is built further down. PostSetupTask and the
          // segment task receive the holder rather than the instance, so they see null before
          // that assignment.
          Ref.ObjectRef<EventSink> picoRef = new Ref.ObjectRef<>();
          // One tracker instance is shared by the review prompt manager and RamenImpl.
          ActivityTracker activityTracker = new ActivityTracker(application);
          ReviewPromptManager gimmeFive = new ReviewPromptManager(
              application, new RamenOracleProvider(oracle, ramenConfiguration), activityTracker);
          Moshi moshi = JsonMoshiKt.getMoshi();
          // Billing state persists in a preference store named "Monopoly", serialized with the
          // app's Moshi instance.
          PreferenceStore monopolyStorage = new PreferenceStore("Monopoly", application, moshi);
          MonopolyRepositoryImpl billingStorage = new MonopolyRepositoryImpl(monopolyStorage);
          BillingClientWrapperImpl billingEnvironment = new BillingClientWrapperImpl(application);
          // The third argument is null. The dispatcher provider is the shared default instance.
          MonopolyImpl monopoly = new MonopolyImpl(
              application, oracle, null, billingEnvironment, DefaultDispatcherProvider.INSTANCE, billingStorage, ramenLogger);
          DefaultDeviceInfo deviceInfo = new DefaultDeviceInfo();
          CustomerSupportImpl customerSupport = new CustomerSupportImpl(application, concierge, oracle, deviceInfo);
          TaggedLogger picoLogger = DebugLoggerKt.withTag(ramenLogger, "pico");
          // Room opens the database lazily on its first query, so build() does not yet touch the
          // "pico_database" file.
          PicoEventDatabase picoDatabase =
              Room.databaseBuilder(application, PicoEventDatabase.class, "pico_database").build();
          PicoEventRepository eventRepository = new PicoEventRepository(picoDatabase.picoEventDao());
          // The pico service uses the app's JSON setup on the settings service's base URL.
          Object service = new Retrofit.Builder()
              .baseUrl(ramenConfiguration.getOracleParams().getOracleBaseUrl())
              .addConverterFactory(MoshiConverterFactory.create(moshi))
              .build().create(PicoApiService.class);
          // Retrofit.Builder.build throws IllegalArgumentException unless the base URL ends with a
          // slash, so the oracle base URL must have one. The check below guards the proxy returned
          // by create.
          Intrinsics.checkNotNullExpressionValue(
              service, "Builder()\n              \u2026coApiService::class.java)");
          PicoApiService picoApiService = (PicoApiService) service;
          PicoClient picoClient = new PicoClient(new PicoNetworkClient(picoApiService));
          // The values go to ExponentialBackoff as initial delay, maximum delay, multiplier, in
          // that order: 2000 ms doubling up to 2 hours, as in case 5. Between successful uploads
          // the uploader waits one minute.
          ExponentialBackoff backoff = new ExponentialBackoff(2000L, 7200000L, 2.0);
          // As a worked number, doubling 2000 ms eleven times gives 4 096 000 ms. One more
          // doubling would pass 7 200 000 ms, so the maximum applies from then on.
          SyncController uploader = new OnDemandUploadController(eventRepository,
              new PicoNetworkEventBuilder(packageName), picoClient, new DelayCalculator(60000L, backoff));
          // Events pass through this store, which owns both the repository and the uploader.
          PicoEventStore eventStore = new PicoEventStore(eventRepository, uploader);
          // Sessions follow the configuration's app lifecycle observer.
          sessionmanager.PicoSessionManagerImpl sessions =
              PicoDataCollectorsKt.picoSessions(application, ramenConfiguration.getAppLifecycleObserver());
          PicoAdditionalInfoProvider baseInfoProvider =
              PicoDataCollectorsKt.picoAdditionalInfo(application, oracle, concierge);
          PicoImpl pico = new PicoImpl(eventStore, new PicoSessionBaseInfo(sessions), baseInfoProvider, picoLogger);
          // sessions is built before pico, and pico takes sessions in its constructor. The adapter
          // that forwards session events to pico is therefore attached afterwards through the
          // setter.
          sessions.setEventListener(new PicoEventListenerAdapter(pico));
          // UPLOAD mode is set before pico is placed in the holder, so every reader of the holder
          // finds it in that mode.
          pico.changeMode(EventSink.ProcessingMode.UPLOAD);
          // This assignment must come before the install event and PostSetupTask below, because
          // both read the holder.
          picoRef.element = pico;
          // Null install data means no Install event is tracked.
          InstallEventData data = oracle.getInstallManager().getInstallEventData();
          if (data != null) {
            Object picoValue = picoRef.element;
            if (picoValue == null) {
              Intrinsics.throwUninitializedPropertyAccessException("pico");
              throw null;
            }
            EventSink installPico = (EventSink) picoValue;
            // Six slots for the six properties set below; mapOf keeps them in this order.
            Pair[] properties = new Pair[6];
            Boolean installedBeforePico = data.getInstalledBeforePico();
            properties[0] = new Pair<>("installed_before_pico", installedBeforePico);
            Object backupStatus = data.getBackupPersistentIdStatus();
            properties[1] = new Pair<>("backup_persistent_id_status", backupStatus);
            Object nonBackupStatus = data.getNonBackupPersistentIdStatus();
            properties[2] = new Pair<>("non_backup_persistent_id_status", nonBackupStatus);
            String newAppVersion = data.getNewAppVersion();
            properties[3] = new Pair<>("new_app_version", newAppVersion);
            String oldAppVersion = data.getOldAppVersion();
            properties[4] = new Pair<>("old_app_version", oldAppVersion);
            String oldBundleVersion = data.getOldBundleVersion();
            properties[5] = new Pair<>("old_bundle_version", oldBundleVersion);
            // The event is named "Install" and gets a random id.
            installPico.trackEvent(PicoEvent.Companion.createWithRandomId("Install", MapsKt.mapOf(properties)));
          }
          // Each change of the received experiment segments is tracked on pico.
          ExperimentSegmentReceivedManager setupObserver = new ExperimentSegmentReceivedManager(
              new ExperimentsStoreHolder(application),
              FlowKt.mapNotNull(oracle.getSafeSetup(), (response, continuation) -> response == null ? null : response.getSettings()),
              continuation -> ExperimentSegmentCoroutineKt.runExperimentSegmentCoroutine(picoRef, continuation));
          // The ids warmup runs on the same scope as the create coroutine and reads pico through
          // the holder, not through a direct reference.
          BuildersKt.launch(ramenScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              (scope, continuation) -> IdsWarmupCoroutineKt.runIdsWarmupCoroutine(ramenLogger, concierge, picoRef, continuation));
          // A second read of the holder, already filled above, for the RamenImpl argument.
          Object picoValue = picoRef.element;
          if (picoValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pico");
            throw null;
          }
          EventSink ramenPico = (EventSink) picoValue;
          // TheirsImpl (Adjust, push tokens, monitoring) starts Firebase when it is built, and
          // creates only the integrations whose handler RamenHandlerFactory reports enabled. Its
          // Adjust handler decrypts hidden secrets with a placeholder key, so only the push
          // integration is started: tokens go to the settings service and to Adjust.
          FirebaseApp.initializeApp(application);
          // The handler gets the oracle's custom service for OracleService.Notifications, looked
          // up through its Kotlin class.
          RamenFcmHandler fcmHandler = new RamenFcmHandler(ramenConfiguration, concierge,
              oracle.customServiceApi(JvmClassMappingKt.getKotlinClass(OracleService.Notifications.class)));
          TheirsService theirs = new PushTokenTheirs(application, new FirebaseFCMImpl(application, fcmHandler));
          // RamenImpl receives the objects built above. ramenPico is the same PicoImpl stored in
          // the holder.
          return (T) new RamenImpl(application, ramenConfiguration, DefaultDispatchers.INSTANCE, ramenLogger, concierge,
              oracle, legal, theirs, activityTracker, gimmeFive, monopoly, customerSupport, ramenPico, setupObserver);
        }

        // Wraps the case-2 store, so all PreferenceDataStore users write to the one
        // "remini_datastore" file.
        case 1: {
          DataStore<Preferences> preferencesStore = component.dataStore.get();
          return (T) new PreferenceDataStore(preferencesStore);
        }

        // The lambda is the file producer that DataStore calls when it first needs the file. Only
        // one DataStore may be active on that file, which holds because this case is scoped.
        case 2: {
          Context context = provideContext(component.module);
          Preconditions.checkNotNullFromProvides(context);
          return (T) PreferenceDataStoreFactory.INSTANCE.create(
              () -> PreferenceDataStoreFile.preferencesDataStoreFile(context, "remini_datastore"));
        }

        // ramen.get() is read twice here and returns the same instance both times; gimmeFive and
        // the concierge both come from it.
        case 3: {
          AppServices ramenInstance = component.ramen.get();
          Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
          OracleListener gimmeFive = ramenInstance.getGimmeFive();
          Preconditions.checkNotNullFromProvides(gimmeFive);
          AppComponent appComponent = component;
          appComponent.getClass();
          PreferenceDataStore preferenceDataStore = appComponent.reminiPreferenceDataStore.get();
          Context context = provideContext(appComponent.module);
          Preconditions.checkNotNullFromProvides(context);
          AppServices conciergeSource = appComponent.ramen.get();
          Intrinsics.checkNotNullParameter(conciergeSource, "ramen");
          app.domain.account.AccountRepository concierge = conciergeSource.getConcierge();
          Preconditions.checkNotNullFromProvides(concierge);
          Moshi moshi = JsonMoshiKt.getMoshi();
          UserMigrationInfoProviderImpl deviceInfoProvider = new UserMigrationInfoProviderImpl(context, moshi, concierge);
          ApiService reminiService = appComponent.createReminiService();
          CompositeLogger logger = appComponent.createCompositeLogger();
          MigrationRepositoryImpl reviewInfoRepository = new MigrationRepositoryImpl(
              preferenceDataStore, deviceInfoProvider, reminiService, logger, null);
          // A new user repository with its own ApiService, separate from the one in
          // reviewInfoRepository.
          UserRepositoryImpl userRepository = appComponent.createPreferenceRepository();
          ConfigSnapshot configuration = appComponent.appConfiguration.get();
          // Both reads return the one cached configuration; one goes to the policy and one to
          // ReviewState.
          ConfigSnapshot conditionConfiguration = appComponent.appConfiguration.get();
          ReviewState conditionEvaluator = new ReviewState(conditionConfiguration);
          Intrinsics.checkNotNullParameter(configuration, "appConfiguration");
          // Random.nextFloat() is called once here. The review policy keeps that same float for
          // the life of this review flow manager.
          float randomValue = kotlin.random.Random.Default.nextFloat();
          GetReviewFlowActionUseCaseImpl reviewPolicy = new GetReviewFlowActionUseCaseImpl(
              reviewInfoRepository, userRepository, configuration, conditionEvaluator, randomValue);
          return (T) new ReviewFlowManagerImpl(gimmeFive, reviewPolicy);
        }

        // provideOracle calls ramen.get(), so the configuration is available only after case 0 has
        // finished.
        case 4: {
          OracleClient oracle = component.provideOracle();
          return (T) new OracleAppConfigRepository(oracle);
        }

        // Builds the debug event logger: it stores events in Room and sends them through its own
        // Retrofit service.
        case 5: {
          Application application = provideApplication(component.module);
          RalvoLixScope ralvoLixScope = RalvoLixScope.INSTANCE;
          AppContextDependencies appInfo = new AppContextDependencies(application);
          CompleteDebugEventDatabase database =
              Room.databaseBuilder(application, CompleteDebugEventDatabase.class, "ralvolix_database").build();
          EventStorageManagerImpl eventRepository = new EventStorageManagerImpl(database.completeDebugEventDao());
          Object service = new Retrofit.Builder()
              .baseUrl(NetworkEndpoint.Production.BASE_URL)
              .addConverterFactory(MoshiConverterFactory.create(JsonMoshiKt.getMoshi()))
              .build().create(EventsApi.class);
          Intrinsics.checkNotNullExpressionValue(
              service, "Builder()\n            .b\u2026e(ApiService::class.java)");
          EventsApi apiService = (EventsApi) service;
          DebugEventUploader uploader = new DebugEventUploader("com.example.app", apiService);
          // Uses the same values as pico's backoff: 2000 ms initial, 7 200 000 ms maximum, factor
          // 2.0.
          ExponentialBackoff backoff = new ExponentialBackoff(2000L, 7200000L, 2.0);
          UploadBackoffPolicy backoffPolicy = new UploadBackoffPolicy(backoff);
          DebugEventUploadTask uploadTask = new DebugEventUploadTask(eventRepository, ralvoLixScope, uploader);
          // start() runs as a side effect of the first debugLogger.get(), so uploading begins when
          // this logger is first requested, as it is from case 0.
          new PeriodicTaskScheduler<>(backoffPolicy, CurrentTimeProvider.INSTANCE, uploadTask).start();
          EventSender eventFactory = new EventSender(CompleteDebugEvent.Companion);
          ActorFactory batcher = new ActorFactory();
          // The logger, the upload task and the scheduler share the one event repository and
          // RalvoLixScope.
          return (T) new RalvoLixImpl(appInfo, eventFactory, eventRepository, ralvoLixScope, batcher);
        }

        // Builds the debug menu from ramen, the navigator (case 7), the main scope (case 16), the
        // configuration (case 4), the review flow manager (case 3) and a new user repository.
        case 6: {
          Application application = provideApplication(component.module);
          AppServices ramenInstance = component.ramen.get();
          Navigator navigator = component.navigator.get();
          CoroutineScope coroutineScope = component.coroutineScope.get();
          ConfigSnapshot appConfigProvider = component.appConfiguration.get();
          UserRepositoryImpl userRepository = component.createPreferenceRepository();
          ReviewFlowPolicy reviewFlowController = component.reviewFlowManager.get();
          Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
          Intrinsics.checkNotNullParameter(navigator, "navigationManager");
          Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
          Intrinsics.checkNotNullParameter(appConfigProvider, "appConfiguration");
          Intrinsics.checkNotNullParameter(reviewFlowController, "reviewFlowManager");
          // The concierge, oracle, customer support, billing and legal objects come from ramen and
          // are null-checked below before the menu is assembled.
          app.domain.account.AccountRepository concierge = ramenInstance.getConcierge();
          OracleClient oracle = ramenInstance.getOracle();
          CustomerSupportApi customerSupport = ramenInstance.getCustomerSupport();
          BillingRepository monopoly = ramenInstance.getMonopoly();
          Legal legal = ramenInstance.getLegal();
          Moshi moshi = JsonMoshiKt.getMoshi();
          // The same concierge is read again, for the user migration info provider.
          app.domain.account.AccountRepository infoConcierge = ramenInstance.getConcierge();
          UserMigrationInfoProviderImpl infoProvider = new UserMigrationInfoProviderImpl(application, moshi, infoConcierge);
          // A one-element list; this item follows the four base items.
          List appItems = CollectionsKt.listOf(new ShowFlutterUserInfoBrimeDexItem(application, infoProvider, coroutineScope));
          // The array size must match the indices filled, 0 to 8.
          MenuItem[] appActionItems = new MenuItem[9];
          appActionItems[0] = new HomePageBrimeDexItem(navigator);
          appActionItems[1] = new JalraLixBrimeDexItem(navigator);
          OracleRepository repository = ramenInstance.getOracle().getRepository();
          appActionItems[2] = new DeleteReminiUserBrimeDexItem(application, coroutineScope, repository, userRepository);
          appActionItems[3] = new ForceHardTriggerBrimeDexItem(coroutineScope, reviewFlowController, navigator);
          appActionItems[4] = new ForceSoftTriggerBrimeDexItem(coroutineScope, reviewFlowController, navigator);
          appActionItems[5] = new AppInfoItem(application);
          appActionItems[6] = new QuitAppItem(application);
          appActionItems[7] = new ForceUpdateBrimeDexItem(navigator);
          appActionItems[8] = new FeatureFlagsBrimeDexItem(navigator);
          // listOf over the array gives a fixed-size list of all nine actions in index order.
          List appActions = CollectionsKt.listOf(appActionItems);
          Intrinsics.checkNotNullParameter(concierge, "concierge");
          Intrinsics.checkNotNullParameter(oracle, "oracle");
          Intrinsics.checkNotNullParameter(customerSupport, "customerSupport");
          Intrinsics.checkNotNullParameter(monopoly, "monopoly");
          Intrinsics.checkNotNullParameter(legal, "legal");
          // The activation action gets its own Default-dispatcher scope, not the shared main scope
          // of case 16.
          CoroutineScope menuScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
          // Menu items list the four base items first, then the user migration info item.
          ArrayList<MenuItem> menuItems = new ArrayList<>();
          // The array size must match the indices filled, 0 to 3.
          MenuItem[] baseItems = new MenuItem[4];
          baseItems[0] = new ClearUserIdentityItem(application, concierge);
          SafeSettingIProvider supportInfoProvider = new SafeSettingIProvider(oracle);
          SafeSettingJProvider supportSettingsProvider = new SafeSettingJProvider(oracle);
          baseItems[1] = new PrivacyRequestItem(
              application, supportInfoProvider, supportSettingsProvider, customerSupport);
          baseItems[2] = new DeviceInfoItem(application);
          baseItems[3] = new DeleteUserItem(application, oracle);
          // After the base items and the app item are added, menuItems holds 4 + 1 = 5 entries.
          menuItems.addAll(CollectionsKt.listOf(baseItems));
          menuItems.addAll(appItems);
          // Menu actions list the built-in actions first, then the app actions.
          ArrayList<MenuItem> menuActions = new ArrayList<>();
          ArrayList<MenuItem> builtinActions = new ArrayList<>();
          builtinActions.add(new ClearToSHistoryItem(application, legal));
          builtinActions.add(new ClearPPHistoryItem(application, legal));
          builtinActions.add(new TogglePremiumItem(application, oracle, monopoly));
          builtinActions.add(new RestorePremiumItem(application, monopoly));
          builtinActions.add(new ExperimentsItem(application, oracle));
          builtinActions.add(new ExcludeUserFromSegmentationItem(application, oracle));
          builtinActions.add(new ResetExcludeUserFromSegmentationItem(application, oracle));
          builtinActions.add(new SetSegmentItem(application, oracle));
          builtinActions.add(new IdsItem(application, concierge));
          builtinActions.add(new CrashAppItem(application));
          builtinActions.add(new RedeemGiftCodeItem(application, oracle));
          // With the nine app actions added next, menuActions holds 11 + 9 = 20 entries, built-in
          // ones first.
          menuActions.addAll(builtinActions);
          menuActions.addAll(appActions);
          // Menu visibility follows the oracle's safe setup state, mapped through
          // MeFlagSelector.
          kotlinx.coroutines.flow.StateFlow safeSetup = oracle.getSafeSetup();
          MeFlagSelector visibilityMapper = MeFlagSelector.INSTANCE;
          Intrinsics.checkNotNullParameter(safeSetup, "<this>");
          // Wraps the oracle's setup flow with the selector; nothing collects it here.
          MappedStateFlow mappedSetup = new MappedStateFlow<>(safeSetup, visibilityMapper);
          // Activation uses EmptyAction and the oracle on the separate menu scope.
          LaunchDownloadAction activationHandler =
              new LaunchDownloadAction(menuScope, EmptyAction.INSTANCE, oracle);
          BrimeDexImpl brimeDex =
              new BrimeDexImpl(application, menuItems, menuActions, activationHandler, mappedSetup);
          return (T) brimeDex;
        }

        // Builds the navigator from the navigation hooks, the paywall type use case,
        // configuration, settings, debug info, the interceptor adapter and the case-17 use case.
        case 7: {
          AppComponent appComponent = component;
          // The hook handlers of the first version are not written: NavigationHooks takes each
          // as the source it would have handled (the hooks repository, the user repository, the
          // preferences, the launch counts and the settings).
          HooksRepositoryImpl conditionHooks = appComponent.hooksRepository.get();
          // createPreferenceRepository runs twice in this case (here and for the paywall trigger),
          // giving two separate repositories.
          UserRepositoryImpl userRepository = appComponent.createPreferenceRepository();
          // hooksRepository.get() is read eight times in this case. Because it is scoped, each
          // read returns the same HooksRepositoryImpl.
          HooksRepositoryImpl aiHooks = appComponent.hooksRepository.get();
          HooksRepositoryImpl hooksRepository = appComponent.hooksRepository.get();
          ConfigSnapshot appConfig = appComponent.appConfiguration.get();
          Intrinsics.checkNotNullParameter(hooksRepository, "hooksRepository");
          Intrinsics.checkNotNullParameter(appConfig, "appConfiguration");
          PreferenceDataStore conditionPreferences = appComponent.reminiPreferenceDataStore.get();
          CompositeLogger conditionLogger = appComponent.createCompositeLogger();
          // A new preferences repository over the shared case-1 store.
          PreferencesRepositoryImpl preferencesRepository =
              new PreferencesRepositoryImpl(conditionPreferences, conditionLogger);
          DeviceInfoRepository deviceInfoRepository = appComponent.createDeviceInfo();
          UserRepositoryImpl paywallUserRepository = appComponent.createPreferenceRepository();
          PaywallRepositoryImpl paywallRepository = appComponent.createPaywallRepository();
          SettingsSnapshot paywallSettings = appComponent.userSettings.get();
          // MonetizationSettings combines device info, a user repository, a paywall repository and
          // the case-10 settings.
          MonetizationSettings paywallTrigger = new MonetizationSettings(
              deviceInfoRepository, paywallUserRepository, paywallRepository, paywallSettings);
          HooksRepositoryImpl firstLaunchHooks = appComponent.hooksRepository.get();
          HooksRepositoryImpl sessionHooks = appComponent.hooksRepository.get();
          HooksRepositoryImpl lifecycleHooks = appComponent.hooksRepository.get();
          HooksRepositoryImpl timedHooks = appComponent.hooksRepository.get();
          HooksRepositoryImpl bridgeHooks = appComponent.hooksRepository.get();
          // appConfiguration is read three times in this case, and all three reads are the same
          // cached object.
          ConfigSnapshot navigationConfig = appComponent.appConfiguration.get();
          CompositeLogger navigationLogger = appComponent.createCompositeLogger();
          ReviewFlowPolicy reviewFlowController = appComponent.reviewFlowManager.get();
          NavigationHooks navigationHooks = new NavigationHooks(conditionHooks, userRepository, aiHooks,
              appConfig, preferencesRepository, paywallTrigger, firstLaunchHooks, sessionHooks,
              lifecycleHooks, timedHooks, bridgeHooks, navigationConfig, navigationLogger,
              reviewFlowController);
          GetPaywallTypeUseCaseImpl appVersionUseCase = component.createAppVersionRepository();
          ConfigSnapshot startTimeProvider = component.appConfiguration.get();
          SettingsSnapshot navigatorSettings = component.userSettings.get();
          FeatureFlagsManager debugInfoProvider = AppComponent.createOracleDebugInfoProvider(component);
          // This is a new interceptor for each run of this case, because
          // navigationInterceptorProvider is the bare provider for case 12.
          NavigationInterceptorImpl navigationHandler = (NavigationInterceptorImpl) component.navigationInterceptorProvider.get();
          NavigationHandlerAdapter handlerAdapter = new NavigationHandlerAdapter(navigationHandler);
          // Case 17 calls createRatingController, so building the navigator also builds a
          // QualabexRepository chain.
          PaywallScreenUseCase paywallScreenUseCase = component.paywallScreenUseCase.get();
          return (T) new NavigatorImpl(navigationHooks, appVersionUseCase, startTimeProvider, navigatorSettings,
              debugInfoProvider, handlerAdapter, paywallScreenUseCase);
        }

        // The hooks repository gets the shared store, a new ApiService and logger, and the oracle
        // through ramen.
        case 8: {
          PreferenceDataStore preferenceDataStore = component.reminiPreferenceDataStore.get();
          ApiService reminiService = component.createReminiService();
          CompositeLogger logger = component.createCompositeLogger();
          DefaultDispatcherProvider dispatcherProvider = DefaultDispatcherProvider.INSTANCE;
          OracleClient oracle = component.provideOracle();
          return (T) new HooksRepositoryImpl(
              preferenceDataStore,
              reminiService,
              logger,
              dispatcherProvider,
              oracle);
        }

        // Both the billing repository and the oracle come from ramen, so this case forces case 0.
        case 9: {
          BillingRepository monopoly = component.provideMonopoly();
          OracleClient oracle = component.provideOracle();
          CompositeLogger logger = component.createCompositeLogger();
          return (T) new MonetizationManagerImpl(
              monopoly,
              oracle,
              logger);
        }

        // A thin adapter over the oracle; it is the source behind userSettings.
        case 10: {
          OracleClient oracle = component.provideOracle();
          return (T) new OraclePaywallConfigAdapter(oracle);
        }

        // The feature flag repository over the shared case-1 store.
        case 11: {
          PreferenceDataStore preferenceDataStore = component.reminiPreferenceDataStore.get();
          CompositeLogger logger = component.createCompositeLogger();
          return (T) new LocalFeatureFlagsRepositoryImpl(
              preferenceDataStore,
              logger);
        }

        // offerApi is case 13. Its delegate reads case 15, which holds this provider only as a
        // Provider, so no cycle forms when this case runs.
        case 12: {
          ViewHost viewHost = component.offerApi.get();
          return (T) new NavigationInterceptorImpl(viewHost);
        }

        // All three inputs are scoped bindings: cases 14, 15 and 16.
        case 13: {
          DataLoader frameApiClient = component.offerSource.get();
          ActivityHook layoutLoader = component.offerCache.get();
          CoroutineScope tokenManager = component.coroutineScope.get();
          return (T) new NavigationInterceptorDelegate(frameApiClient, layoutLoader, tokenManager);
        }

        case 14: {
          CompositeLogger logger = component.createCompositeLogger();
          return (T) new NavigationExecutorImpl(logger);
        }

        // Passes navigationInterceptorProvider as a Provider instead of calling get(). Case 12
        // needs case 13, and case 13 needs this case, so a get() here would re-enter the chain
        // before it finished. Each later get() on the passed provider builds a new interceptor.
        case 15: {
          PurchaseRepository purchaseRepository = component.keyValueStore.get();
          CompositeLogger logger = component.createCompositeLogger();
          SwitchingProvider navigationProvider = component.navigationInterceptorProvider;
          Provider lazyNavigation = navigationProvider;
          return (T) new CustomNavigationExecutorImpl(
              purchaseRepository,
              logger,
              lazyNavigation);
        }

        // With SupervisorJob, a failed child coroutine does not cancel the scope or its siblings.
        // Dispatchers.getMain needs the Android main dispatcher at run time.
        case 16:
          return (T) CoroutineScopeKt.CoroutineScope(
              SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

        // Only the settings are cached; the other four inputs are new, and createRatingController
        // builds a repository chain.
        case 17: {
          SettingsSnapshot externalProxyAccessProvider = component.userSettings.get();
          GetPaywallTypeUseCaseImpl usageTrackingController = component.createAppVersionRepository();
          PaywallLocationCodeMapper userProfileRepository = component.createAppUpdateRepository();
          GetCanGenerateQualabexUseCaseImpl userConfigRepository = component.createRatingController();
          DeviceInfoRepository paywallEntryManager = component.createDeviceInfo();
          return (T) new PaywallScreenUseCaseImpl(
              externalProxyAccessProvider, usageTrackingController, userProfileRepository, userConfigRepository,
              paywallEntryManager);
        }

        // Uses the module context without a check. createQualabexRepository wraps the returned
        // store in a new YouniverseLocalDataStore through its other constructor.
        case 18: {
          Context applicationContext = provideContext(component.module);
          // The training body of the last started training, one store for every Qualabex repository.
          return (T) new YouniverseLocalDataStore(applicationContext).getDataStore();
        }

        // The first get() of integrityAppCheckProvider builds case 20.
        case 19: {
          IntegrityAppCheckProvider appCheckProvider = component.integrityAppCheckProvider.get();
          CompositeLogger logger = component.createCompositeLogger();
          Intrinsics.checkNotNullParameter(appCheckProvider, "integrityAppCheckProvider");
          return (T) new GetAttestationPayloadImpl(appCheckProvider, logger);
        }

        // Builds its own ApiService, logger, integrity repository and nonce generator; none of
        // them is shared with injectApplication.
        case 20: {
          AppComponent appComponent = component;
          ApiService reminiService = appComponent.createReminiService();
          CompositeLogger logger = appComponent.createCompositeLogger();
          NetworkErrorMapper dispatcherProvider = new NetworkErrorMapper();
          IntegrityRepositoryImpl integrityRepository =
              new IntegrityRepositoryImpl(reminiService, logger, dispatcherProvider);
          GenerateNonceImpl generateNonce = new GenerateNonceImpl(integrityRepository);
          component.getClass();
          // This uses the same integrity manager factory as injectApplication, but with a nonce
          // generator and repository built only for this binding.
          IntegrityManager integrityManager = AppComponent.createIntegrityManager();
          return (T) new IntegrityAppCheckProvider(generateNonce, integrityManager);
        }

        // Cases 21, 22, 27, 28 and 29 take no inputs; only DoubleCheck makes each a single
        // instance.
        case 21:
          return (T) new TouchManagerRegistrarImpl();

        case 22:
          return (T) new ScreenRouteHolder();

        // Builds the avatar model manager from several repositories and use cases plus the shared
        // main scope.
        case 23: {
          PreferencesRepositoryImpl generationPreferences = component.createGenerationPreferences();
          // This case creates four separate QualabexRepositoryImpl instances, plus two more
          // inside createQualabexStatusUseCase. Each has its own ReminiService, header provider
          // and IntegrityTokenManager.
          QualabexRepositoryImpl qualabexRepository = component.createQualabexRepository();
          QualabexRepositoryImpl statusRepository = component.createQualabexRepository();
          // The checkpoint training use case holds a repository of its own.
          StartCheckpointTrainingUseCaseImpl getUserStatusUseCase = new StartCheckpointTrainingUseCaseImpl(statusRepository);
          AppComponent saveComponent = component;
          QualabexRepositoryImpl saveRepository = saveComponent.createQualabexRepository();
          PreferencesRepositoryImpl savePreferences = saveComponent.createGenerationPreferences();
          // The updater pairs another repository with another preferences repository.
          QualabexCheckpointUpdater saveUserStatusUseCase =
              new QualabexCheckpointUpdater(saveRepository, savePreferences);
          AppComponent billingComponent = component;
          OracleClient oracle = billingComponent.provideOracle();
          DeviceInfoRepository deviceInfoRepository = billingComponent.createDeviceInfo();
          // Refreshes through the oracle from ramen together with a DeviceInfoRepository over case
          // 9.
          RefreshOracleRepoUseCase initializeBillingUseCase =
              new RefreshOracleRepoUseCase(oracle, deviceInfoRepository);
          QualabexRepositoryImpl wrappedRepository = component.createQualabexRepository();
          QualabexRepositoryImpl repositoryWrapper = wrappedRepository;
          // createQualabexStatusUseCase adds two more repositories.
          RemainingTrainingTimeUseCase statusUseCase = AppComponent.createQualabexStatusUseCase(component);
          CompositeLogger logger = component.createCompositeLogger();
          // This is the fifth direct createQualabexRepository call in this case. With the two in
          // the status use case, one build creates seven repositories, all over the same case-1
          // and case-18 stores.
          QualabexRepositoryImpl useCaseRepository = component.createQualabexRepository();
          QualabexRepositoryImpl repositoryUseCase = useCaseRepository;
          CoroutineScope coroutineScope = component.coroutineScope.get();
          return (T) new AvatarModelManagerImpl(
              generationPreferences,
              qualabexRepository,
              getUserStatusUseCase,
              saveUserStatusUseCase,
              initializeBillingUseCase,
              repositoryWrapper,
              statusUseCase,
              logger,
              repositoryUseCase,
              coroutineScope);
        }

        // Two direct repositories plus the two inside createQualabexStatusUseCase make four per
        // build.
        case 24: {
          QualabexRepositoryImpl qualabexRepository2 = component.createQualabexRepository();
          RemainingTrainingTimeUseCase statusUseCase = AppComponent.createQualabexStatusUseCase(component);
          QualabexRepositoryImpl wrappedRepository = component.createQualabexRepository();
          QualabexRepositoryImpl repositoryWrapper = wrappedRepository;
          PreferencesRepositoryImpl generationPreferences = component.createGenerationPreferences();
          AppComponent billingComponent = component;
          OracleClient oracle = billingComponent.provideOracle();
          DeviceInfoRepository deviceInfoRepository = billingComponent.createDeviceInfo();
          RefreshOracleRepoUseCase initializeBillingUseCase =
              new RefreshOracleRepoUseCase(oracle, deviceInfoRepository);
          CompositeLogger logger = component.createCompositeLogger();
          CoroutineScope coroutineScope = component.coroutineScope.get();
          return (T) new CyveDexManagerImpl(
              qualabexRepository2,
              statusUseCase,
              repositoryWrapper,
              generationPreferences,
              initializeBillingUseCase,
              logger,
              coroutineScope);
        }

        // The legal object from ramen is null-checked; the oracle comes from ramen as well.
        case 25: {
          AppServices ramenInstance = component.ramen.get();
          Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
          Legal legal = ramenInstance.getLegal();
          Preconditions.checkNotNullFromProvides(legal);
          OracleClient oracle = component.provideOracle();
          CompositeLogger logger = component.createCompositeLogger();
          return (T) new LegalRequirementsManagerImpl(
              legal,
              oracle,
              logger);
        }

        // cyveDexManager is the cached case-24 binding, so this use case shares it with
        // discountEligibility.
        case 26: {
          ConfigSnapshot configuration = component.appConfiguration.get();
          CompositeLogger logger = component.createCompositeLogger();
          CyveDexManager cyveDexManager = component.cyveDexManager.get();
          return (T) new ExploreContentUseCaseImpl(
              configuration,
              logger,
              cyveDexManager);
        }

        case 27:
          return (T) new SetShouldHideBottomNavigationBarUseCase();

        case 28:
          return (T) new AdsConsentProvider();

        case 29:
          return (T) new ScreenStateHolderImpl();

        // Uses the module context without a check; the customer support object from ramen is
        // null-checked.
        case 30: {
          Context context = provideContext(component.module);
          ConfigSnapshot configuration = component.appConfiguration.get();
          AppServices ramenInstance = component.ramen.get();
          Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
          CustomerSupportApi customerSupport = ramenInstance.getCustomerSupport();
          Preconditions.checkNotNullFromProvides(customerSupport);
          return (T) new DefaultStringTask(
              context,
              configuration,
              customerSupport);
        }

        // An id outside 0 to 30 throws AssertionError, with the id as its message.
        default: {
          throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * The retained-component builder Hilt asks the application component for
   * (retainedComponentBuilder): each build gives a new SingletonComponentImpl on this component.
   */
  public static final class ConcierNavigationInterceptor implements ActivityRetainedComponentBuilder {
      /**
       * The parent component that each retained component built here is created with.
       */
      public final AppComponent component;

      public ConcierNavigationInterceptor(AppComponent component) {
          this.component = component;
      }

      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
          return this;
      }

      @Override
      public ActivityRetainedComponent build() {
          // Each build() returns a new SingletonComponentImpl over the same parent component.
          return new SingletonComponentImpl(component);
      }
  }
}
