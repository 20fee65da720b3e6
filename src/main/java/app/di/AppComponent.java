package app.di;

import activitytracking.ActivityTracker;

import ads.AdsConsentProvider;
import ads.AdsHandler;

import aihooks.ReminiAiHookSource;

import airepo.ReminiAiRepository;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.compose.ui.platform.m1_2;
import androidx.compose.ui.platform.t2_2;

import apiconfig.ApiConfigProvider;

import app.integrity.provider.AppCheckProviderFactory;
import app.integrity.provider.IntegrityAppCheckProvider;

import appinfo.AppInfo;

import attestation.AttestationPayload;

import attestationimpl.AttestationPayloadImpl;

import cyvedex.manager.CyveDexManager;
import cyvedex.manager.CyveDexManagerImpl;

import app.analytics.AnalyticsUtils;

import app.filestore.CacheManager;

import clock.SystemClock;

import com.dormevan.base.json.BSNumberSerializationAdapterKt;
import com.dormevan.base.lifecycle.AppLifecycleObserverImpl;
import com.dormevan.oracle.OracleImpl;
import com.dormevan.oracle.api.OracleService$OracleResponse;
import com.dormevan.oracle.install.InstallEventData;
import com.dormevan.pico.data.repository.internal.PicoEventDatabase;
import com.dormevan.pico.domain.uploader.internal.network.retrofit.PicoNetworkUserAdapter;
import com.dormevan.ramen.ConciergeStartTask;
import com.dormevan.ramen.GimmeFiveConfigProvider;
import com.dormevan.ramen.LifecycleListener;
import com.dormevan.ramen.MonopolyInfoProvider;
import com.dormevan.ramen.OracleSettingsProvider;
import com.dormevan.ramen.PicoListener;
import com.dormevan.ramen.PicoSetupStep;
import com.dormevan.ramen.PluginsInitializer;
import com.dormevan.ramen.PostSetupTask;
import com.dormevan.ramen.RamenImpl;
import com.dormevan.remini.DawnApp;
import com.dormevan.ralvolix.data.storageManager.internal.CompleteDebugEventDatabase;
import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent;

import common.DelayProvider;
import common.DeviceInfo;
import common.ExponentialBackoff;
import common.FixedDelay;

import app.concierge.ConciergeImpl;

import conciergeapi.Concierge;

import app.config2.ConfigSnapshot;
import app.config2.SettingsSnapshot;

import connectivity.RemoteConnectivitySource;

import app.crashlytics.CrashlyticsLogger;

import customersupport.CustomerSupport;
import customersupport.CustomerSupportImpl;

import dagger.internal.Preconditions;

import debugevents.CompleteDebugEventDao;
import debugevents.DebugEventRepository;

import debuglog.DebugLogger;

import debuglogging.DebugLoggerKt;

import devicechecks.DeviceInfoRepository;

import migration.AndroidContextProvider;
import deviceinfo.DeviceInfoProviderImpl;

import featureflags.OracleDebugInfoProviderImpl;

import featureflags.repository.LocalFeatureFlagsRepositoryImpl;

import flows.MappedStateFlow;

import generation.GenerationPreferences;
import generation.GenerationRemoteSource;

import gimmefive.GimmeFive;
import gimmefive.GimmeFiveImpl;

import gimmefivesetup.GimmeFiveSetupObserver;
import gimmefivesetup.GimmeFiveStorage;

import headers.HeaderProvider;

import hookhandlers.AiHookHandler;
import hookhandlers.ConfigHookHandler;
import hookhandlers.FirstLaunchHookHandler;
import hookhandlers.HookConditionEvaluator;
import hookhandlers.LifecycleHookHandler;
import hookhandlers.SessionHookHandler;
import hookhandlers.TimedHookHandler;

import app.hooks.HooksRepositoryImpl;

import hooksapi.HooksRepository;

import hooksbridge.HooksBridge;

import hp.m0_2;

import identityheaders.IdentityHeaderProvider;

import idfiles.BackupIdFileProducer;
import idfiles.LegacyIdFileProducer;

import idmigrations.BackupIdMigration;

import idmigrationsteps.BackupMigrationCheck;
import idmigrationsteps.BackupMigrationMapper;
import idmigrationsteps.IdMigrationHelper;
import idmigrationsteps.LegacyIdReader;
import idmigrationsteps.LegacyMigrationCleanup;
import idmigrationsteps.LegacyMigrationMapper;

import idrepositories.BackupIdRepository;
import idrepositories.NonBackupIdRepository;

import idserializers.BackupIdSerializer;
import idserializers.LegacyIdSerializer;

import idsources.BackupIdDataSource;
import idsources.NonBackupIdDataSource;

import idstorage.BackupIdStorage;
import idstorage.NonBackupIdStorage;

import idstores.BackupIdDataStore;
import idstores.LegacyIdDataStore;

import integrity.IntegrityRepositoryImpl;

import app.integrity.IntegrityTokenManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import json.JsonMoshiKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import launchcount.LaunchCountRepository;

import legacyids.LegacyIdMigration;
import legacyids.LegacyIdSource;

import legal.Legal;
import legal.LegalDataStore;
import legal.LegalImpl;

import app.legal.LegalRequirementsManagerImpl;

import localsource.LocalDataSource;

import app.logging2.CompositeLogger;

import monetization.MonetizationManagerImpl;

import monopoly.BillingEnvironment;
import app.billing.BillingRepository;
import monopoly.BillingRepositoryImpl;
import monopoly.BillingStorage;

import app.ui.hooks.ActivityHook;
import app.ui.hooks.DataLoader;
import navigationapi.NavigationHandler;
import app.ui.hooks.ViewHost;

import navigationimpl.NavigationHandlerAdapter;
import navigationimpl.NavigationHooks;
import navigationimpl.NavigatorImpl;
import app.navigation3.PaywallScreenUseCase;
import navigationimpl.PaywallScreenUseCaseImpl;
import navigationimpl.ScreenRouteHolder;
import navigationimpl.ScreenStateHolderImpl;

import app.navigation.CustomNavigationExecutorImpl;
import app.navigation.NavigationExecutorImpl;
import navigationinterception.NavigationInterceptorDelegate;
import app.navigation.NavigationInterceptorImpl;

import app.navigation2.NavigationRoute;
import app.navigation2.Navigator;
import navigator.ScreenStateHolder;

import networking.CommonInterceptor;

import networkmonitor.NetworkMonitorImpl;

import nonbackupidfile.NonBackupIdFileProducer;

import nonbackupidserializer.NonBackupIdSerializer;

import nonbackupidstore.NonBackupIdDataStore;

import app.integrity.nonce.GenerateNonceImpl;

import app.oracle.OracleClient;
import app.oracle.OracleRepository;

import oraclebridge.AcceptEulaAction;
import oraclebridge.AcceptPrivacyAction;
import oraclebridge.AcceptTosAction;
import oraclebridge.ConsentRequirementProvider;
import oraclebridge.EulaUrlProvider;
import oraclebridge.LegalDataStoreKt;
import oraclebridge.LegalNoticeProvider;
import oraclebridge.LegalSettingsProvider;
import oraclebridge.LegalUserProvider;
import oraclebridge.MarketingConsentAction;
import oraclebridge.PrivacyUrlProvider;
import oraclebridge.PrivacyVersionProvider;
import oraclebridge.RefreshSetupAction;
import oraclebridge.TosUrlProvider;
import oraclebridge.TosVersionProvider;

import app.config.OracleAppConfigRepository;
import oracleconfig.OracleConfigSource;

import paywallconditions.PaywallConditions;

import data.paywall.PaywallRepositoryImpl;

import persistentid.PersistentIdStatus;

import persistentids.BackupPersistentIdProvider;
import persistentids.NonBackupPersistentIdProvider;
import persistentids.TransientIdProvider;

import pico.Pico;
import pico.PicoHolder;
import pico2.PicoImpl;
import pico.PicoUploadPolicy;

import picoapi.PicoApi;

import picobaseinfo.PicoBaseInfoProvider;

import picobuffer.BufferFlushTask;
import picobuffer.PicoEventBuffer;

import picobuffering.BufferedEventUploader;

import picoclient.PicoClient;

import picodao.PicoEventDao;

import picoevents.PicoEventRepository;

import picoextensions.PicoExtensionsKt;

import migration2.PicoInfoRepositoryImpl;
import picoinfo.ReviewInfoRepository;

import app.analytics.dreambooth.DreamboothAnalyticsTracker;

import app.network3.PicoApiService;
import picoservice.PicoNetworkInterceptor;

import picosetup.AppDataCollector;
import picosetup.ConciergeDataCollector;
import picosetup.DeviceDataCollector;
import picosetup.ExperimentsDataCollector;
import picosetup.ForegroundStateProvider;
import picosetup.MonopolyDataCollector;
import picosetup.OracleDataCollector;
import picosetup.PicoIdentityProvider;
import picosetup.PicoNetworkSettings;
import picosetup.PicoUploadConfig;
import picosetup.PicoUserIdInitializer;

import picostate.PicoStateRepository;

import picostatefile.PicoStateFileProducer;

import picostateserializer.PicoStateSerializer;

import picostatestore.PicoStateDataStore;

import picostore.PicoEventStore;

import picoupload.PicoUploader;

import picouploaders.BackoffPicoUploader;
import picouploaders.BackoffUploadSchedule;
import picouploaders.FixedIntervalPicoUploader;

import picouserinfo.UserInfoRepository;

import picouserinfofile.UserInfoFileProducer;

import picouserinfoprovider.UserInfoProvider;

import picouserinfoserializer.UserInfoSerializer;

import picouserinfostore.UserInfoDataStore;

import preferences.PreferenceDataStore;

import preferencesapi.ReminiPreferenceDataStore;

import prefsource.PreferencesRepository;

import purchasecheck.PurchaseEligibilityChecker;

import app.billing2.PurchaseRepository;

import setup.AppServices;
import ramenapi.SetupStateProvider;

import ramenconfig.RamenConfigAdapter;
import ramen.RamenConfiguration;

import ramenlifecycle.AppLifecycleTracker;

import ramenmodules.PluginRegistry;
import ramenmodules.RamenPlugins;

import ramenplugins.RamenPlugin;

import ratings.AppRatingPreferences;

import app.notification.TrainingReminderNotificationFactory;

import reminderscheduling.TrainingReminderScheduler;

import remindatastore.ReminiDataStoreKt;

import reminiapi.ReminiService;
import reminiapi.RetrofitBuilder;

import app.upload2.ResultFetcher;

import review.ReviewFlowController;

import app.reviewflow.ReviewFlowManager;

import reviewpolicy.ReviewRequestPolicy;

import rv.h1_2;
import rv.o0_2;
import rv.y1_2;

import scheduling.PeriodicTaskScheduler;

import brimedex.BrimeDex;
import brimedex.BrimeDexImpl;
import brimedex.BrimeDexItem;
import brimedex.TouchManagerRegistrar;
import brimedex.TouchManagerRegistrarImpl;

import secretmenudefaults.AppVersionMenuItem;
import secretmenudefaults.ConciergeIdsMenuItem;
import secretmenudefaults.ConciergeMenuItem;
import secretmenudefaults.CrashMenuItem;
import secretmenudefaults.CustomerSupportMenuItem;
import secretmenudefaults.DeviceMenuItem;
import secretmenudefaults.ExperimentsMenuItem;
import secretmenudefaults.ForceSetupMenuItem;
import secretmenudefaults.LegalMenuItem;
import secretmenudefaults.LogsMenuItem;
import secretmenudefaults.OracleMenuItem;
import secretmenudefaults.OracleResponseMenuItem;
import secretmenudefaults.PrivacyMenuItem;
import secretmenudefaults.PurchasesMenuItem;
import secretmenudefaults.SettingsOverrideMenuItem;
import secretmenudefaults.RalvoLixMenuItem;
import secretmenudefaults.SubscriptionsMenuItem;
import secretmenudefaults.UserInfoMenuItem;

import secretmenuitems.AppInfoMenuItem;
import secretmenuitems.BackStackMenuItem;
import secretmenuitems.DeviceInfoMenuItem;
import secretmenuitems.OnboardingNavigationMenuItem;
import secretmenuitems.OpenScreenMenuItem;
import secretmenuitems.OracleSettingsMenuItem;
import secretmenuitems.PaywallNavigationMenuItem;
import secretmenuitems.ReviewFlowMenuItem;
import secretmenuitems.ReviewPromptMenuItem;
import secretmenuitems.SettingsNavigationMenuItem;
import secretmenuitems.StorageMenuItem;

import secretmenusetup.BrimeDexActivationHandler;
import secretmenusetup.BrimeDexVisibility;
import secretmenusetup.SetupToVisibilityMapper;
import secretmenusetup.SupportInfoProvider;
import secretmenusetup.SupportSettingsProvider;

import settingsdata.StoredSettings;

import settingsfile.SettingsFileProducer;

import settingsstore.SettingsSerializer;

import setup.SetupRepositoryImpl;

import app.setup.SetupRepository;

import app.altemex.Sketch2ImageService;

import ralvolix.DebugEventFactory;
import ralvolix.RalvoLixScope;

import app.network.ApiService;

import spidersensebatch.DebugEventBatcher;

import spidersensefiles.RalvoLixSettingsFileProducer;

import spidersenseimpl.RalvoLixDefaults;
import ralvolix.internal.RalvoLixImpl;

import spidersenseinfo.RalvoLixAppInfo;

import spidersensenetwork.NetworkEndpoint;

import spidersensescheduling.DebugEventUploadTask;
import spidersensescheduling.UploadBackoffPolicy;

import spidersensestore.RalvoLixSettingsSerializer;
import spidersensestore.RalvoLixSettingsStore;

import spidersenseupload.DebugEventUploader;

import startup.OracleDebugStartupTask;

import storage.MoshiStorage;

import app.config3.StringTask;
import strings.StringTaskImpl;

import taggedlog.TaggedLogger;

import userconfig.UserConfigProvider;

import app.user.repository.UserRepositoryImpl;

import userrepo.UserRefresher;
import userrepo.UserSource;

import userstatus.UserStatusProvider;

import userusecases.GetAppVersionUseCase;
import userusecases.GetContentSeenUseCase;
import app.monetization.impl.GetUserCurrencyUseCaseImpl;
import userusecases.GetUserTierUseCase;
import userusecases.PaywallTriggerUseCase;
import userusecases.RetryCountProvider;
import userusecases.ShouldShowOnboardingUseCase;
import userusecases.ShouldShowPaywallUseCase;

import uv.w0_2;

import app.component.s92;

import qualabex.ExploreContentUseCaseImpl;
import app.galdarel.GetCanGenerateQualabexUseCaseImpl;
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl;
import qualabex.GetUserStatusUseCaseImpl;
import qualabex.InitializeUserBillingUseCaseImpl;
import qualabex.SaveUserStatusUseCaseImpl;
import qualabex.QualabexStatusSource;
import qualabex.QualabexStatusUseCase;

import qualabex.QualabexRepositoryImpl;

import youniverseusecases.QualabexRepositoryUseCase;

/**
 * This is the application-wide object graph. Each field holds the provider for one binding, built
 * by SwitchingProvider.get from its id. The create and provide helpers build new objects on every
 * call; only the field-backed bindings go through stored providers.
 */
public final class AppComponent extends ApplicationComponentBase {
  public final is.a_2 module;

  public final AppComponent component = this;

  public ms.a_2<s3.h_2<v3.d_2>> dataStore;
  public ms.a_2<PreferenceDataStore> reminiPreferenceDataStore;
  public ms.a_2<ConfigSnapshot> appConfiguration;
  public ms.a_2<ReviewFlowManager> reviewFlowManager;
  public ms.a_2<DebugLogger> debugLogger;
  public ms.a_2<AppServices> ramen;
  public ms.a_2<HooksRepositoryImpl> hooksRepository;
  public ms.a_2<PurchaseRepository> keyValueStore;
  public ms.a_2<SettingsSnapshot> userSettings;
  public ms.a_2<LocalFeatureFlagsRepositoryImpl> entitlementsRepository;
  public ms.a_2<DataLoader> offerSource;
  public ms.a_2<ActivityHook> offerCache;
  public ms.a_2<rv.c0_2> coroutineScope;
  public ms.a_2<ViewHost> offerApi;
  public SwitchingProvider navigationInterceptorProvider;
  public ms.a_2<s3.h_2<StoredSettings>> settingsDataStore;
  public ms.a_2<IntegrityAppCheckProvider> integrityAppCheckProvider;
  public ms.a_2<AttestationPayload> attestationPayload;
  public ms.a_2<PaywallScreenUseCase> paywallScreenUseCase;
  public ms.a_2<Navigator> navigator;
  public ms.a_2<BrimeDex> brimeDex;
  public ms.a_2<TouchManagerRegistrar> touchManagerRegistrar;
  public ms.a_2<NavigationRoute> navigationRoute;
  public ms.a_2<SetupRepository> setupRepository;
  public ms.a_2<CyveDexManagerImpl> cyveDexManager;
  public ms.a_2<Sketch2ImageService> sketch2ImageService;
  public ms.a_2<ResultFetcher> resultFetcher;
  public ms.a_2<AdsHandler> adsHandler;
  public ms.a_2<AdsConsentProvider> adsConsentProvider;
  public ms.a_2<ScreenStateHolder> screenStateHolder;
  public ms.a_2<StringTask> stringTask;

  public AppComponent(is.a_2 module) {
    this.module = module;

    // Each field gets the provider for one id, and that id must be the case in
    // SwitchingProvider.get that builds the field's type. The cases read these fields when get()
    // runs, so every field must be set before the first get(). The assignment order here does not
    // follow the ids.
    this.dataStore = ks.a_2.a(new SwitchingProvider<>(this, 2));
    this.reminiPreferenceDataStore =
        ks.a_2.a(new SwitchingProvider<>(this, 1));
    this.appConfiguration = ks.a_2.a(new SwitchingProvider<>(this, 4));
    this.reviewFlowManager =
        ks.a_2.a(new SwitchingProvider<>(this, 3));
    this.debugLogger = ks.a_2.a(new SwitchingProvider<>(this, 5));
    this.ramen = ks.a_2.a(new SwitchingProvider<>(this, 0));
    this.hooksRepository = ks.a_2.a(new SwitchingProvider<>(this, 8));
    this.keyValueStore =
        ks.a_2.a(new SwitchingProvider<>(this, 9));
    this.userSettings = ks.a_2.a(new SwitchingProvider<>(this, 10));
    this.entitlementsRepository =
        ks.a_2.a(new SwitchingProvider<>(this, 11));
    this.offerSource = ks.a_2.a(new SwitchingProvider<>(this, 14));
    this.offerCache = ks.a_2.a(new SwitchingProvider<>(this, 15));
    this.coroutineScope =
        ks.a_2.a(new SwitchingProvider<>(this, 16));
    this.offerApi = ks.a_2.a(new SwitchingProvider<>(this, 13));
    // This is the only field left unwrapped. Each get() runs case 12 again and returns a new
    // NavigationInterceptorImpl around the offerApi value.
    this.navigationInterceptorProvider = new SwitchingProvider<>(this, 12);
    this.settingsDataStore = ks.a_2.a(new SwitchingProvider<>(this, 18));
    this.integrityAppCheckProvider =
        ks.a_2.a(new SwitchingProvider<>(this, 20));
    this.attestationPayload =
        ks.a_2.a(new SwitchingProvider<>(this, 19));
    this.paywallScreenUseCase =
        ks.a_2.a(new SwitchingProvider<>(this, 17));
    this.navigator = ks.a_2.a(new SwitchingProvider<>(this, 7));
    this.brimeDex = ks.a_2.a(new SwitchingProvider<>(this, 6));
    this.touchManagerRegistrar =
        ks.a_2.a(new SwitchingProvider<>(this, 21));
    this.navigationRoute =
        ks.a_2.a(new SwitchingProvider<>(this, 22));
    this.setupRepository = ks.a_2.a(new SwitchingProvider<>(this, 23));
    this.cyveDexManager =
        ks.a_2.a(new SwitchingProvider<>(this, 24));
    this.sketch2ImageService =
        ks.a_2.a(new SwitchingProvider<>(this, 25));
    this.resultFetcher = ks.a_2.a(new SwitchingProvider<>(this, 26));
    this.adsHandler = ks.a_2.a(new SwitchingProvider<>(this, 27));
    this.adsConsentProvider =
        ks.a_2.a(new SwitchingProvider<>(this, 28));
    this.screenStateHolder =
        ks.a_2.a(new SwitchingProvider<>(this, 29));
    this.stringTask = ks.a_2.a(new SwitchingProvider<>(this, 30));
  }

  /**
   * The source and the use case each get their own repository, and each of those has its own
   * ReminiService.
   */
  public static QualabexStatusUseCase createQualabexStatusUseCase(AppComponent component) {
    return new QualabexStatusUseCase(
        new QualabexStatusSource(component.createQualabexRepository()),
        component.createQualabexRepository());
  }

  public static OracleDebugInfoProviderImpl createOracleDebugInfoProvider(AppComponent component) {
    return new OracleDebugInfoProviderImpl(component.entitlementsRepository.get());
  }

  public static AppInfo createAppInfo(AppComponent component) {
    hf.a_2.a(component.module);
    return new AppInfo();
  }

  public static GenerationRemoteSource createGenerationRemoteSource(AppComponent component) {
    return new GenerationRemoteSource(
        component.createReminiService(), component.createCompositeLogger(), new t2_2());
  }

  public static GetUserTierUseCase createUserTierUseCase(AppComponent component) {
    return new GetUserTierUseCase(
        component.keyValueStore.get(), component.userSettings.get(), component.createCompositeLogger());
  }

  public static TrainingReminderScheduler createTrainingReminderScheduler(AppComponent component) {
    Context context = component.module.a;
    Preconditions.checkNotNullFromProvides(context);
    TrainingReminderNotificationFactory notificationFactory = component.createDeviceStorage();
    return new TrainingReminderScheduler(context, notificationFactory);
  }

  /**
   * UserSource wraps a fresh UserRepositoryImpl with its own ReminiService, and
   * PreferencesRepository gets its own logger.
   */
  public static ShouldShowOnboardingUseCase createShouldShowOnboardingUseCase(AppComponent component) {
    component.getClass();
    ReminiPreferenceDataStore preferenceDataStore = component.reminiPreferenceDataStore.get();
    CompositeLogger preferencesLogger = component.createCompositeLogger();
    PreferencesRepository preferencesRepository =
        new PreferencesRepository(preferenceDataStore, preferencesLogger);
    androidx.lifecycle.x_2 preferencesSource = new androidx.lifecycle.x_2(preferencesRepository);
    UserRepositoryImpl userRepository = component.createPreferenceRepository();
    UserSource userSource = new UserSource(userRepository);
    PurchaseRepository purchaseRepository = component.keyValueStore.get();
    SettingsSnapshot settings = component.userSettings.get();
    GetAppVersionUseCase appVersionUseCase = component.createAppVersionRepository();
    RetryCountProvider retryCountProvider = component.createAppUpdateRepository();
    CompositeLogger logger = component.createCompositeLogger();
    return new ShouldShowOnboardingUseCase(
        preferencesSource, userSource, purchaseRepository, settings, appVersionUseCase,
        retryCountProvider, logger);
  }

  /**
   * The eligibility checker reads the same keyValueStore binding as the use case itself.
   */
  public static ShouldShowPaywallUseCase createGameController(AppComponent component) {
    return new ShouldShowPaywallUseCase(
        component.keyValueStore.get(),
        component.userSettings.get(),
        component.createGenerationPreferences(),
        component.createAppVersionRepository(),
        component.createAppUpdateRepository(),
        new PurchaseEligibilityChecker(component.keyValueStore.get()),
        component.createRatingController());
  }

  /**
   * The method is static so case 20 and injectDawnApp can both use it. The factory lives in the
   * static xo.h_2.H and is created at most once, under a lock on xo.h_2.class. Later calls reuse
   * it and only call factory.a.zza_3().
   */
  public static xo.a_2 createIntegrityManager() {
    kp.d_2.c();
    kp.d_2 firebaseApp = kp.d_2.c();
    firebaseApp.a();
    Context context = firebaseApp.a;
    xo.g_2 factory;
    synchronized (xo.h_2.class) {
      if (xo.h_2.H == null) {
        s92 builder = new s92();
        // The application context is preferred over the given one, because the factory is kept in
        // a static field for the life of the process. The given context is used only when
        // getApplicationContext() returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
          context = applicationContext;
        }
        builder.H = context;
        xo.h_2.H = new xo.g_2(context);
      }
      factory = xo.h_2.H;
    }
    xo.a_2 integrityManager = (xo.a_2) factory.a.zza_3();
    Intrinsics.checkNotNullExpressionValue(
        integrityManager, "create(FirebaseApp.getIn\u2026nce().applicationContext)");
    return integrityManager;
  }

  public final PaywallRepositoryImpl createPaywallRepository() {
    return new PaywallRepositoryImpl(reminiPreferenceDataStore.get(), createCompositeLogger());
  }

  public final GenerationPreferences createGenerationPreferences() {
    return new GenerationPreferences(reminiPreferenceDataStore.get(), createCompositeLogger());
  }

  /**
   * Every call builds a new ApiConfigProvider, HeaderProvider and service from RetrofitBuilder,
   * and nothing is shared between callers. A null module.a fails in the Dagger precondition.
   */
  public final ReminiService createReminiService() {
    Context context = module.a;
    Preconditions.checkNotNullFromProvides(context);
    ApiConfigProvider apiConfigProvider = new ApiConfigProvider(context);
    HeaderProvider headerProvider = createNetworkConfig();
    Object service = new RetrofitBuilder(apiConfigProvider, headerProvider).build().b(ReminiService.class);
    Intrinsics.checkNotNullExpressionValue(
        service, "retrofitBuilder.build().\u2026eminiService::class.java)");
    return (ReminiService) service;
  }

  /**
   * A fresh repository is built on every call, with its own ReminiService and
   * IntegrityTokenManager. Only the preference store, settings store and attestation payload come
   * from shared fields.
   */
  public final QualabexRepositoryImpl createQualabexRepository() {
    ReminiService remoteApi = createReminiService();
    CompositeLogger crashLogger = createCompositeLogger();
    t2_2 dispatcherProvider = new t2_2();
    ReminiPreferenceDataStore reminiPreferenceDataStore = this.reminiPreferenceDataStore.get();
    s3.h_2<StoredSettings> settingsStore = settingsDataStore.get();
    LocalDataSource local = new LocalDataSource(settingsStore);
    HeaderProvider headerProvider = createNetworkConfig();
    AttestationPayload attestationPayload = this.attestationPayload.get();
    // The attestation payload comes from case 19, which in turn needs the integrity provider from
    // case 20.
    Intrinsics.checkNotNullParameter(attestationPayload, "attestationPayload");
    IntegrityTokenManager integrityTokenManager =
        new IntegrityTokenManager(headerProvider, attestationPayload);
    return new QualabexRepositoryImpl(
        remoteApi, crashLogger, dispatcherProvider, reminiPreferenceDataStore, local, integrityTokenManager);
  }

  @Override
  public final void injectDawnApp(DawnApp app) {
    // ramen is requested before any helper below that itself calls ramen.get().
    app.appServices = ramen.get();
    app.brimeDex = brimeDex.get();
    app.eventLogger = createCompositeLogger();
    createNetworkMonitor();
    app.getClass();
    app.brimeDexInstaller = touchManagerRegistrar.get();
    Context context = module.a;
    Preconditions.checkNotNullFromProvides(context);
    CompositeLogger cacheLogger = createCompositeLogger();
    app.cacheManager = new CacheManager(context, cacheLogger);
    app.bspIdProvider = new AnalyticsUtils();
    PaywallRepositoryImpl paywallRepository = createPaywallRepository();
    GetContentSeenUseCase getContentSeenUseCase = new GetContentSeenUseCase(paywallRepository);
    UserRepositoryImpl userRepository = createPreferenceRepository();
    UserRefresher userRefresher = new UserRefresher(userRepository);
    SettingsSnapshot settings = userSettings.get();
    BillingRepository monopoly = provideMonopoly();
    GetUserCurrencyUseCaseImpl getUserCurrencyUseCase =
        new GetUserCurrencyUseCaseImpl(settings, monopoly);
    PurchaseRepository purchaseRepository = keyValueStore.get();
    UserStatusProvider userStatusProvider =
        new UserStatusProvider(getContentSeenUseCase, userRefresher, getUserCurrencyUseCase, purchaseRepository);
    new m0_2<>(userStatusProvider);
    ReminiService reminiService = createReminiService();
    CompositeLogger integrityLogger = createCompositeLogger();
    t2_2 dispatcherProvider = new t2_2();
    IntegrityRepositoryImpl integrityRepository =
        new IntegrityRepositoryImpl(reminiService, integrityLogger, dispatcherProvider);
    GenerateNonceImpl generateNonce = new GenerateNonceImpl(integrityRepository);
    // The integrity manager comes from the shared static factory. The nonce generator here is a
    // separate instance from the one built for case 20.
    xo.a_2 integrityManager = createIntegrityManager();
    app.appCheckProviderFactory = new AppCheckProviderFactory(generateNonce, integrityManager);
    rp.c_2 firebaseAppCheck = kp.d_2.c().b(rp.c_2.class);
    Intrinsics.checkNotNullExpressionValue(firebaseAppCheck, "getInstance()");
    app.firebaseAppCheck = firebaseAppCheck;
  }

  @Override
  public final ConcierNavigationInterceptor createNavigationInterceptor() {
    return new ConcierNavigationInterceptor(component);
  }

  public final ReminiAiRepository createReminiAiRepository() {
    return new ReminiAiRepository(reminiPreferenceDataStore.get(), createCompositeLogger());
  }

  /**
   * A new ReminiService is built on every call. The preference store is the shared binding from
   * case 1 and must be non-null.
   */
  public final UserRepositoryImpl createPreferenceRepository() {
    ReminiService reminiService = createReminiService();
    ReminiPreferenceDataStore preferenceDataStore = reminiPreferenceDataStore.get();
    CompositeLogger logger = createCompositeLogger();
    t2_2 dispatcherProvider = new t2_2();
    Intrinsics.checkNotNullParameter(preferenceDataStore, "reminiPreferenceDataStore");
    return new UserRepositoryImpl(reminiService, preferenceDataStore, logger, dispatcherProvider);
  }

  public final ContentResolver getContentResolver2() {
    ContentResolver contentResolver = hf.a_2.a(module).getContentResolver();
    Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
    return contentResolver;
  }

  /**
   * There are two sinks: Crashlytics and the Dreambooth tracker on ramen's pico. When Crashlytics
   * is not registered this throws NullPointerException with the message below rather than
   * returning a logger. The method calls ramen.get() and appConfiguration.get(), so case 0 must
   * never call it.
   */
  public final CompositeLogger createCompositeLogger() {
    wp.e_2 crashlytics = kp.d_2.c().b(wp.e_2.class);
    if (crashlytics == null) {
      throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }
    CrashlyticsLogger crashlyticsLogger = new CrashlyticsLogger(crashlytics);
    AppServices ramenInstance = ramen.get();
    Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
    Pico pico = ramenInstance.getPico();
    Preconditions.checkNotNullFromProvides(pico);
    ConfigSnapshot snapshotInstance = appConfiguration.get();
    hp.q_2 loggers =
        hp.q_2.v(2, crashlyticsLogger, new DreamboothAnalyticsTracker(pico, snapshotInstance));
    return new CompositeLogger(loggers);
  }

  public final GetCanGenerateQualabexUseCaseImpl createRatingController() {
    return new GetCanGenerateQualabexUseCaseImpl(
            createQualabexRepository(), createUserConfig(), createRatingGate(), createDeviceInfo());
  }

  public final UserConfigProvider createUserConfig() {
    return new UserConfigProvider(userSettings.get());
  }

  public final GetMaxDailyDreamboothTagGenerationsUseCaseImpl createRatingGate() {
    return new GetMaxDailyDreamboothTagGenerationsUseCaseImpl(
            userSettings.get()
    );
  }

  public final RetryCountProvider createAppUpdateRepository() {
    return new RetryCountProvider(userSettings.get());
  }

  public final GetAppVersionUseCase createAppVersionRepository() {
    return new GetAppVersionUseCase(userSettings.get());
  }

  /**
   * Locale.getDefault() is read once per call and passed on as an immutable Locale. A header
   * provider built before a locale change keeps the old locale.
   */
  public final HeaderProvider createNetworkConfig() {
    Context context = module.a;
    Preconditions.checkNotNullFromProvides(context);
    AnalyticsUtils analyticsUtils = new AnalyticsUtils();
    hf.a_2.a(module);
    ConfigSnapshot configuration = appConfiguration.get();
    Intrinsics.checkNotNullParameter(configuration, "appConfiguration");
    IdentityHeaderProvider identityHeaderProvider = new IdentityHeaderProvider(configuration);
    DeviceInfo deviceInfo = new DeviceInfo();
    Locale locale = Locale.getDefault();
    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
    return new HeaderProvider(context, deviceInfo, analyticsUtils,
        locale, identityHeaderProvider);
  }

  public final DeviceInfoRepository createDeviceInfo() {
    return new DeviceInfoRepository(keyValueStore.get());
  }

  public final NetworkMonitorImpl createNetworkMonitor() {
    Context context = module.a;
    Preconditions.checkNotNullFromProvides(context);
    ReminiService remoteApi = createReminiService();
    CompositeLogger crashLogger = createCompositeLogger();
    t2_2 dispatcherProvider = new t2_2();
    RemoteConnectivitySource connectivitySource =
        new RemoteConnectivitySource(remoteApi, crashLogger, dispatcherProvider);
    // getSystemService can return null. The check turns that into an immediate failure with this
    // message instead of a null manager inside NetworkMonitorImpl.
    Object systemService = context.getSystemService(ConnectivityManager.class);
    Intrinsics.checkNotNullExpressionValue(
        systemService, "context.getSystemService\u2026ivityManager::class.java)");
    ConnectivityManager manager = (ConnectivityManager) systemService;
    return new NetworkMonitorImpl(connectivitySource, manager);
  }

  /**
   * ramen must be non-null, and so must the monopoly it returns; a null from getMonopoly() throws
   * NullPointerException from the Dagger precondition.
   */
  public final BillingRepository provideMonopoly() {
    AppServices ramenInstance = ramen.get();
    Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
    BillingRepository monopoly = ramenInstance.getMonopoly();
    Preconditions.checkNotNullFromProvides(monopoly);
    return monopoly;
  }

  public final TrainingReminderNotificationFactory createDeviceStorage() {
    return new TrainingReminderNotificationFactory(hf.a_2.a(module));
  }

  /**
   * ramen must be non-null, and so must the oracle it returns; a null from getOracle() throws
   * NullPointerException from the Dagger precondition.
   */
  public final OracleClient provideOracle() {
    AppServices ramenInstance = ramen.get();
    Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
    OracleClient oracle = ramenInstance.getOracle();
    Preconditions.checkNotNullFromProvides(oracle);
    return oracle;
  }

  /**
   * One provider class serves every binding, and providerId picks the case in get(). Ids 0 to 30
   * are in use and must stay in step with the AppComponent constructor.
   */
  public static final class SwitchingProvider<T> implements ms.a_2<T> {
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
      switch (providerId) {
        case 0: {
          // This case builds all ramen services in one pass: ids, concierge, oracle, legal,
          // lifecycle, billing, support, pico, and finally RamenImpl. Each object is created
          // before the first step that takes it.
          Application application = c9.a_2.a(component.module);
          AppComponent appComponent = component;
          Context context = appComponent.module.a;
          Preconditions.checkNotNullFromProvides(context);
          AnalyticsUtils analyticsUtils = new AnalyticsUtils();
          ReminiPreferenceDataStore preferenceDataStore = appComponent.reminiPreferenceDataStore.get();
          Context providerContext = appComponent.module.a;
          Preconditions.checkNotNullFromProvides(providerContext);
          AndroidContextProvider contextProvider = new AndroidContextProvider(providerContext);
          PicoInfoRepositoryImpl picoInfoRepository =
              new PicoInfoRepositoryImpl(preferenceDataStore, contextProvider);
          // Reuses the provider when it is already lazy, otherwise wraps it.
          ms.a_2 reviewFlowProvider = appComponent.reviewFlowManager;
          Object uninitialized = ks.a_2.c;
          ds.a_2 lazyReviewFlowManager = reviewFlowProvider instanceof ds.a_2
              ? (ds.a_2) reviewFlowProvider
              : new ks.a_2<>(Objects.requireNonNull(reviewFlowProvider));
          ms.a_2 configurationProvider = appComponent.appConfiguration;
          ds.a_2 lazyAppConfiguration = configurationProvider instanceof ds.a_2
              ? (ds.a_2) configurationProvider
              : new ks.a_2<>(Objects.requireNonNull(configurationProvider));
          // RamenConfiguration gets the review-flow and app-configuration bindings only as lazy
          // handles. Case 3 calls ramen.get() directly, and case 4 reaches it through
          // provideOracle(). Resolving either handle before this case returns would re-enter case
          // 0 before a RamenImpl exists.
          RamenConfiguration ramenConfiguration = new RamenConfiguration(
              context, analyticsUtils, picoInfoRepository, lazyReviewFlowManager, lazyAppConfiguration);
          // This case eagerly fetches only bindings that never reach ramen: debugLogger (case 5)
          // and reminiPreferenceDataStore (case 1, which reads case 2). createCompositeLogger()
          // calls ramen.get(), so nothing in this case may use it. Ramen's own logging therefore
          // goes through the tagged debug logger.
          DebugLogger debugLogger = component.debugLogger.get();
          Intrinsics.checkNotNullParameter(debugLogger, "debugLogger");
          RamenImpl.Companion ramenCompanion = RamenImpl.Companion;
          SystemClock clock = SystemClock.INSTANCE;
          ramenCompanion.getClass();
          TaggedLogger ramenLogger = DebugLoggerKt.withTag(debugLogger, "ramen");
          wv.e_2 ramenScope = b1.g_2.c(o0_2.c);
          RamenPlugins.Companion.getClass();
          List<RamenPlugin> plugins = RamenPlugins.Defaults.plugins;
          PluginRegistry pluginRegistry = new PluginRegistry(plugins);
          Object backupIdProviderCompanion = BackupPersistentIdProvider.Companion;
          String packageName = application.getPackageName();
          Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
          BackupIdStorage backupIdStorage = new BackupIdStorage(application);
          BackupIdDataSource backupIdDataSource = new BackupIdDataSource(packageName, backupIdStorage);
          BackupIdSerializer backupIdSerializer = BackupIdSerializer.INSTANCE;
          IdMigrationHelper migrationHelper = IdMigrationHelper.INSTANCE;
          migrationHelper.getClass();
          BackupMigrationCheck migrationCheck = new BackupMigrationCheck(migrationHelper);
          BackupMigrationMapper migrationMapper = new BackupMigrationMapper(migrationHelper);
          LegacyIdSource legacyIdSource = new LegacyIdSource(application);
          // The backup and legacy id stores are the only ones built with a migration list. The
          // non-backup, pico state, user info, settings and RalvoLix stores pass null there.
          s3.p_2 backupIdStore = t2_2.h(
              backupIdSerializer,
              g.b_2.P(new BackupIdMigration<>(legacyIdSource, migrationCheck, migrationMapper)),
              new BackupIdFileProducer(application),
              10);
          BackupIdDataStore backupIdDataStore = new BackupIdDataStore(backupIdStore);
          LegacyIdSerializer legacyIdSerializer = LegacyIdSerializer.INSTANCE;
          LegacyIdReader legacyIdReader = new LegacyIdReader(application);
          LegacyMigrationCleanup migrationCleanup = new LegacyMigrationCleanup(null);
          LegacyMigrationMapper legacyMigrationMapper = new LegacyMigrationMapper(migrationHelper);
          s3.p_2 legacyIdStore = t2_2.h(
              legacyIdSerializer,
              g.b_2.P(new LegacyIdMigration<>(legacyIdReader, migrationCleanup, legacyMigrationMapper)),
              new LegacyIdFileProducer(application),
              10);
          LegacyIdDataStore legacyIdDataStore = new LegacyIdDataStore(legacyIdStore);
          BackupIdRepository backupIdRepository = new BackupIdRepository(backupIdDataStore, legacyIdDataStore);
          BackupPersistentIdProvider backupIdProvider =
              new BackupPersistentIdProvider(backupIdDataSource, backupIdRepository);
          Object nonBackupIdProviderCompanion = NonBackupPersistentIdProvider.Companion;
          NonBackupIdStorage nonBackupIdStorage = new NonBackupIdStorage(application);
          NonBackupIdDataSource nonBackupIdDataSource = new NonBackupIdDataSource(nonBackupIdStorage);
          s3.p_2 nonBackupIdStore =
              t2_2.h(NonBackupIdSerializer.INSTANCE, null, new NonBackupIdFileProducer(application), 14);
          NonBackupIdDataStore nonBackupIdDataStore = new NonBackupIdDataStore(nonBackupIdStore);
          NonBackupIdRepository nonBackupIdRepository = new NonBackupIdRepository(nonBackupIdDataStore);
          NonBackupPersistentIdProvider nonBackupIdProvider =
              new NonBackupPersistentIdProvider(nonBackupIdDataSource, nonBackupIdRepository);
          TransientIdProvider transientIdProvider = new TransientIdProvider();
          // Concierge receives all three id sources: backup, non-backup and transient.
          ConciergeImpl concierge = new ConciergeImpl(backupIdProvider, nonBackupIdProvider, transientIdProvider);
          // The config is applied before ConciergeStartTask is launched, so the task starts with
          // it already set.
          concierge.applyConfig(ramenConfiguration.conciergeConfig);
          b0.j_2.z(ramenScope, null, 0, new ConciergeStartTask(concierge, null), 3);
          PluginsInitializer pluginsInitializer = new PluginsInitializer(pluginRegistry, ramenConfiguration);
          sh.c_2 lazyPlugins = new sh.c_2(pluginsInitializer);
          OracleSettingsProvider oracleSettings =
              new OracleSettingsProvider(ramenConfiguration, concierge, lazyPlugins);
          OracleImpl oracle = new OracleImpl(application, oracleSettings, null, null, null, null, null, 124, null);
          s3.h_2 legalStore = (s3.h_2) LegalDataStoreKt.legalDataStoreDelegate.a(
              application, LegalDataStoreKt.delegatedProperties[0]);
          LegalDataStore legalDataStore = new LegalDataStore(legalStore);
          LegalSettingsProvider legalSettingsProvider = new LegalSettingsProvider(oracle);
          LegalUserProvider legalUserProvider = new LegalUserProvider(oracle);
          TosVersionProvider tosVersionProvider = new TosVersionProvider(oracle);
          PrivacyVersionProvider privacyVersionProvider = new PrivacyVersionProvider(oracle);
          TosUrlProvider tosUrlProvider = new TosUrlProvider(oracle);
          PrivacyUrlProvider privacyUrlProvider = new PrivacyUrlProvider(oracle);
          EulaUrlProvider eulaUrlProvider = new EulaUrlProvider(oracle);
          LegalNoticeProvider legalNoticeProvider = new LegalNoticeProvider(oracle);
          ConsentRequirementProvider consentRequirementProvider = new ConsentRequirementProvider(oracle);
          AcceptTosAction acceptTosAction = new AcceptTosAction(oracle, null);
          AcceptPrivacyAction acceptPrivacyAction = new AcceptPrivacyAction(oracle, null);
          RefreshSetupAction refreshSetupAction = new RefreshSetupAction(oracle, null);
          AcceptEulaAction acceptEulaAction = new AcceptEulaAction(oracle, null);
          MarketingConsentAction marketingConsentAction = new MarketingConsentAction(oracle, null);
          LegalImpl legal = new LegalImpl(ramenLogger, legalDataStore, legalSettingsProvider, legalUserProvider,
              tosVersionProvider, privacyVersionProvider, tosUrlProvider, privacyUrlProvider, eulaUrlProvider,
              legalNoticeProvider, consentRequirementProvider, acceptTosAction, acceptPrivacyAction,
              refreshSetupAction, acceptEulaAction, marketingConsentAction);
          // The holder stays empty until pico is built further down. LifecycleListener,
          // PicoSetupStep and PostSetupTask receive the holder rather than the instance, so they
          // see null before that assignment. Both reads of element in this case check for null and
          // throw UninitializedPropertyAccessException.
          Ref.ObjectRef picoRef = new Ref.ObjectRef<>();
          LifecycleListener lifecycleListener =
              new LifecycleListener(ramenConfiguration, pluginRegistry, concierge, picoRef);
          AppLifecycleTracker lifecycleTracker = new AppLifecycleTracker(application, lifecycleListener);
          AppRatingPreferences ratingPreferences = new AppRatingPreferences(application);
          GimmeFiveConfigProvider gimmeFiveConfig = new GimmeFiveConfigProvider(oracle, ramenConfiguration);
          GimmeFiveImpl gimmeFive = new GimmeFiveImpl(application, gimmeFiveConfig, ratingPreferences);
          ramenConfiguration.appContext.getClass();
          ActivityTracker activityTracker = lifecycleTracker.activityTracker;
          zr.h0_2 moshi = JsonMoshiKt.moshi;
          MoshiStorage monopolyStorage = new MoshiStorage("Monopoly", application, moshi);
          BillingStorage billingStorage = new BillingStorage(monopolyStorage);
          BillingEnvironment billingEnvironment = new BillingEnvironment(application);
          // BillingRepositoryImpl takes the activity tracker owned by AppLifecycleTracker, so the
          // lifecycle tracker has to be built first.
          BillingRepositoryImpl monopoly = new BillingRepositoryImpl(
              application, oracle, activityTracker, billingEnvironment, clock, billingStorage, ramenLogger);
          RamenConfigAdapter configAdapter = new RamenConfigAdapter(ramenConfiguration);
          MonopolyInfoProvider monopolyInfo = new MonopolyInfoProvider(monopoly);
          DeviceInfo deviceInfo = new DeviceInfo();
          CustomerSupportImpl customerSupport = new CustomerSupportImpl(
              application, concierge, oracle, configAdapter, monopolyInfo, deviceInfo, ramenLogger);
          AppDataCollector appDataCollector = new AppDataCollector(ramenConfiguration, application, null);
          DeviceDataCollector deviceDataCollector = new DeviceDataCollector(application, null);
          OracleDataCollector oracleDataCollector = new OracleDataCollector(oracle, null);
          MonopolyDataCollector monopolyDataCollector = new MonopolyDataCollector(monopoly, oracle, null);
          ExperimentsDataCollector experimentsDataCollector = new ExperimentsDataCollector(oracle, null);
          ConciergeDataCollector conciergeDataCollector = new ConciergeDataCollector(concierge, ramenLogger, null);
          PicoBaseInfoProvider baseInfoProvider = new PicoBaseInfoProvider(appDataCollector, deviceDataCollector,
              oracleDataCollector, monopolyDataCollector, experimentsDataCollector, conciergeDataCollector);
          PicoUserIdInitializer userIdInitializer = new PicoUserIdInitializer(ramenConfiguration);
          sh.c_2 lazyUserId = new sh.c_2(userIdInitializer);
          ramenConfiguration.picoConfig.getClass();
          ramenConfiguration.getPicoSettings().getClass();
          Pico.Operation uploadOperation = Pico.Operation.UPLOAD;
          ramenConfiguration.getPicoSettings().getClass();
          AppLifecycleObserverImpl lifecycleObserver = ramenConfiguration.lifecycleObserver;
          ForegroundStateProvider foregroundState = new ForegroundStateProvider(lifecycleObserver);
          // A Fixed config becomes a fixed-interval policy, and any other config is read as a
          // backoff config. The backoff fields go to ExponentialBackoff as initial delay, maximum
          // delay, multiplier, in that order. Case 5 relies on the same order.
          PicoUploadConfig.Backoff uploadConfig = ramenConfiguration.getPicoSettings().getUploadConfig();
          PicoUploadPolicy uploadPolicy;
          if ((Object) uploadConfig instanceof PicoUploadConfig.Fixed) {
            long interval = ((PicoUploadConfig.Fixed) (Object) uploadConfig).interval;
            uploadPolicy = new PicoUploadPolicy.FixedInterval(interval);
          } else {
            long interval = uploadConfig.interval;
            long initialDelay = uploadConfig.initialDelay;
            double multiplier = uploadConfig.multiplier;
            long maxDelay = uploadConfig.maxDelay;
            ExponentialBackoff backoff = new ExponentialBackoff(initialDelay, maxDelay, multiplier);
            uploadPolicy = new PicoUploadPolicy.WithBackoff(interval, backoff);
          }
          PicoIdentityProvider identityProvider = new PicoIdentityProvider(ramenConfiguration, concierge);
          PicoNetworkSettings networkSettings = new PicoNetworkSettings(ramenConfiguration, false, lazyUserId);
          TaggedLogger picoLogger = DebugLoggerKt.withTag(ramenLogger, "pico");
          s3.p_2 picoStateStore =
              t2_2.h(PicoStateSerializer.INSTANCE, null, new PicoStateFileProducer(application), 14);
          PicoStateDataStore picoStateDataStore = new PicoStateDataStore(picoStateStore);
          PicoStateRepository picoStateRepository = new PicoStateRepository(picoStateDataStore);
          s3.p_2 userInfoStore =
              t2_2.h(UserInfoSerializer.INSTANCE, null, new UserInfoFileProducer(application), 14);
          UserInfoDataStore userInfoDataStore = new UserInfoDataStore(userInfoStore);
          UserInfoRepository userInfoRepository = new UserInfoRepository(userInfoDataStore);
          UserInfoProvider userInfoProvider = new UserInfoProvider(userInfoRepository);
          PicoEventBuffer eventBuffer = new PicoEventBuffer(picoStateRepository, userInfoProvider);
          // Pico events use their own database name. Debug events in case 5 use a different one,
          // so the two never share a store.
          m4.a0_2.a_2 databaseBuilder = m4.x_2.a(application, PicoEventDatabase.class, "pico_database");
          databaseBuilder.i = false;
          databaseBuilder.j = true;
          PicoEventDao picoEventDao = ((PicoEventDatabase) databaseBuilder.b()).picoEventDao();
          PicoEventRepository eventRepository = new PicoEventRepository(picoEventDao);
          Object picoClientCompanion = PicoClient.Companion;
          PicoApiService.Companion.getClass();
          CommonInterceptor commonInterceptor = new CommonInterceptor();
          TaggedLogger networkLogger = DebugLoggerKt.withTag(picoLogger, "network");
          PicoNetworkInterceptor networkInterceptor =
              new PicoNetworkInterceptor(networkLogger, networkSettings, identityProvider);
          // Four interceptors are added in a fixed order before the client is created. First the
          // common one, then the one from the network settings, then the pico network interceptor
          // with identity and user id, and last PicoApiService's default.
          iw.w_2.a_2 clientBuilder = new iw.w_2.a_2();
          clientBuilder.a(commonInterceptor);
          clientBuilder.a(networkSettings.getSettings().getInterceptor());
          clientBuilder.a(networkInterceptor);
          clientBuilder.a(PicoApiService.Interceptors.DEFAULT);
          networkSettings.getSettings().getClass();
          iw.w_2 client = new iw.w_2(clientBuilder);
          ex.d0_2.b_2 retrofitBuilder = new ex.d0_2.b_2();
          retrofitBuilder.b(networkSettings.getSettings().getEndpoint().getBaseUrl());
          retrofitBuilder.b = client;
          // The pico service uses its own JSON setup: the shared number adapter, the pico user
          // adapter, cs.b_2 and a Date adapter. The RalvoLix service in case 5 registers only
          // the number adapter and cs.b_2.
          zr.h0_2.a_2 moshiBuilder = new zr.h0_2.a_2();
          moshiBuilder.b(BSNumberSerializationAdapterKt.numberAdapter);
          moshiBuilder.b(new PicoNetworkUserAdapter());
          moshiBuilder.c(new cs.b_2());
          moshiBuilder.a(Date.class, new as.b_2().e());
          retrofitBuilder.a(fx.a_2.d(new zr.h0_2(moshiBuilder)).c());
          Object service = retrofitBuilder.c().b(PicoApiService.class);
          Intrinsics.checkNotNullExpressionValue(
              service, "Builder()\n              \u2026coApiService::class.java)");
          PicoApiService picoApiService = (PicoApiService) service;
          PicoApi picoApi = new PicoApi(picoApiService);
          PicoClient picoClient = new PicoClient(picoApi, picoLogger);
          PicoUploader uploader;
          // The uploader type follows the policy chosen above. A backoff policy gets
          // BackoffPicoUploader with its interval and network-error delay provider. A fixed policy
          // gets FixedIntervalPicoUploader with a FixedDelay of its interval. Any other policy
          // subtype throws NoWhenBranchMatchedException.
          if (uploadPolicy instanceof PicoUploadPolicy.WithBackoff) {
            kn.i0_2 uploadLock = new kn.i0_2();
            PicoUploadPolicy.WithBackoff withBackoff = (PicoUploadPolicy.WithBackoff) uploadPolicy;
            long interval = withBackoff.interval;
            DelayProvider<ns.u_2> delayProvider = withBackoff.networkErrorUploadDelayProvider;
            Intrinsics.checkNotNullParameter(delayProvider, "networkErrorUploadDelayProvider");
            BackoffUploadSchedule schedule = new BackoffUploadSchedule(interval, delayProvider);
            uploader = new BackoffPicoUploader(eventRepository, uploadLock, picoClient, schedule);
          } else {
            if (!(uploadPolicy instanceof PicoUploadPolicy.FixedInterval)) {
              throw new NoWhenBranchMatchedException();
            }
            kn.i0_2 uploadLock = new kn.i0_2();
            long interval = ((PicoUploadPolicy.FixedInterval) uploadPolicy).interval;
            FixedDelay fixedDelay = new FixedDelay(interval);
            uploader = new FixedIntervalPicoUploader(eventRepository, uploadLock, picoClient, fixedDelay);
          }
          // The uploader is started before PicoEventStore and PicoImpl are built. By then it
          // already holds everything it was given: the event repository, the client and its
          // schedule.
          uploader.start();
          PicoEventStore eventStore = new PicoEventStore(eventRepository, uploader);
          BufferedEventUploader bufferedUploader = new BufferedEventUploader(eventBuffer);
          PicoImpl pico = new PicoImpl(eventStore, bufferedUploader, baseInfoProvider, picoLogger);
          // PicoImpl takes the buffered uploader, which is built from this buffer. The
          // back-reference from the buffer to pico can therefore only be set once pico exists.
          eventBuffer.picoReference = new PicoHolder(pico);
          // Any flush job already stored on the buffer is passed to h1_2.a_2.a before the field is
          // overwritten. Afterwards the buffer holds only the BufferFlushTask launched next.
          y1_2 previousJob = eventBuffer.flushJob;
          if (previousJob != null) {
            h1_2.a_2.a(previousJob);
          }
          eventBuffer.flushJob =
              b0.j_2.z(eventBuffer.scope, null, 0, new BufferFlushTask(foregroundState, eventBuffer, null), 3);
          pico.commands.k(new PicoImpl.Command.Execute(uploadOperation));
          // This assignment must come before the listener, the install event and PostSetupTask
          // below, because all of them read the holder.
          picoRef.element = pico;
          pico.addListener(new PicoListener(ramenConfiguration));
          InstallEventData data = oracle.getInstallManager().getInstallEventData();
          // Install data can be null; in that case no Install event is tracked. Otherwise all six
          // properties below are sent, and the array size must stay equal to the number of filled
          // indices, 0 to 5.
          if (data != null) {
            Object picoValue = picoRef.element;
            if (picoValue == null) {
              Intrinsics.throwUninitializedPropertyAccessException("pico");
              throw null;
            }
            Pico installPico = (Pico) picoValue;
            Pair[] properties = new Pair[6];
            Boolean installedBeforePico = data.installedBeforePico;
            properties[0] = new Pair<>("installed_before_pico", installedBeforePico);
            PersistentIdStatus backupStatus = data.backupPersistentIdStatus;
            properties[1] = new Pair<>("backup_persistent_id_status", backupStatus);
            PersistentIdStatus nonBackupStatus = data.nonBackupPersistentIdStatus;
            properties[2] = new Pair<>("non_backup_persistent_id_status", nonBackupStatus);
            String newAppVersion = data.newAppVersion;
            properties[3] = new Pair<>("new_app_version", newAppVersion);
            String oldAppVersion = data.oldAppVersion;
            properties[4] = new Pair<>("old_app_version", oldAppVersion);
            String oldBundleVersion = data.oldBundleVersion;
            properties[5] = new Pair<>("old_bundle_version", oldBundleVersion);
            PicoExtensionsKt.trackEvent(installPico, "Install", os.i0_2.E(properties));
          }
          GimmeFiveStorage gimmeFiveStorage = new GimmeFiveStorage(application);
          w0_2<OracleService$OracleResponse> safeSetup = oracle.getSafeSetup();
          uv.c0_2 setupFlow = new uv.c0_2(safeSetup);
          SetupStateProvider setupState = new SetupStateProvider(setupFlow);
          PicoSetupStep picoSetupStep = new PicoSetupStep(picoRef, null);
          GimmeFiveSetupObserver setupObserver = new GimmeFiveSetupObserver(gimmeFiveStorage, setupState, picoSetupStep);
          // PostSetupTask is launched after picoRef is filled, but it still receives the holder
          // rather than the instance.
          b0.j_2.z(ramenScope, null, 0, new PostSetupTask(ramenLogger, concierge, picoRef, null), 3);
          Object picoValue = picoRef.element;
          if (picoValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pico");
            throw null;
          }
          Pico ramenPico = (Pico) picoValue;
          // The pico given to RamenImpl is read back from the holder, which is the same instance
          // assigned above.
          return (T) new RamenImpl(application, ramenConfiguration, clock, ramenLogger, concierge, oracle, legal,
              lifecycleTracker, ratingPreferences, gimmeFive, monopoly, customerSupport, ramenPico, setupObserver);
        }

        case 1: {
          // This reads the store built by case 2.
          s3.h_2<v3.d_2> preferencesStore = component.dataStore.get();
          return (T) new PreferenceDataStore(preferencesStore);
        }

        case 2: {
          Context context = component.module.a;
          Preconditions.checkNotNullFromProvides(context);
          // The store name is fixed. Case 1 is the only reader of this binding in this graph.
          return (T) f1.c_2.b("remini_datastore").a(context, ReminiDataStoreKt.dataStoreProperty);
        }

        case 3: {
          // This reaches ramen first. It works only because case 0 holds this binding as a lazy
          // handle and does not resolve it while building.
          AppServices ramenInstance = component.ramen.get();
          Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
          GimmeFive gimmeFive = ramenInstance.getGimmeFive();
          Preconditions.checkNotNullFromProvides(gimmeFive);
          AppComponent appComponent = component;
          appComponent.getClass();
          ReminiPreferenceDataStore preferenceDataStore = appComponent.reminiPreferenceDataStore.get();
          Context context = appComponent.module.a;
          Preconditions.checkNotNullFromProvides(context);
          AppServices conciergeSource = appComponent.ramen.get();
          Intrinsics.checkNotNullParameter(conciergeSource, "ramen");
          Concierge concierge = conciergeSource.getConcierge();
          Preconditions.checkNotNullFromProvides(concierge);
          zr.h0_2 moshi = JsonMoshiKt.moshi;
          DeviceInfoProviderImpl deviceInfoProvider = new DeviceInfoProviderImpl(context, moshi, concierge);
          ReminiService reminiService = appComponent.createReminiService();
          CompositeLogger logger = appComponent.createCompositeLogger();
          t2_2 dispatcherProvider = new t2_2();
          ReviewInfoRepository reviewInfoRepository = new ReviewInfoRepository(
              preferenceDataStore, deviceInfoProvider, reminiService, logger, dispatcherProvider);
          UserRepositoryImpl userRepository = appComponent.createPreferenceRepository();
          ConfigSnapshot configuration = appComponent.appConfiguration.get();
          ConfigSnapshot conditionConfiguration = appComponent.appConfiguration.get();
          HookConditionEvaluator conditionEvaluator = new HookConditionEvaluator(conditionConfiguration);
          Intrinsics.checkNotNullParameter(configuration, "appConfiguration");
          // et.c_2.H.b() is called once here. The ReviewRequestPolicy keeps that same float for
          // the life of this ReviewFlowManager.
          float randomValue = et.c_2.H.b();
          ReviewRequestPolicy reviewPolicy = new ReviewRequestPolicy(
              reviewInfoRepository, userRepository, configuration, conditionEvaluator, randomValue);
          return (T) new ReviewFlowManager(gimmeFive, reviewPolicy);
        }

        case 4: {
          // provideOracle() goes through ramen.get(), so the app configuration cannot be built
          // ahead of ramen. That is why case 0 takes this binding only lazily.
          OracleClient oracle = component.provideOracle();
          return (T) new OracleAppConfigRepository(oracle);
        }

        case 5: {
          Application application = c9.a_2.a(component.module);
          Intrinsics.checkNotNullParameter(NetworkEndpoint.Production.INSTANCE, "networkEndpoint");
          RalvoLixScope ralvoLixScope = RalvoLixScope.INSTANCE;
          RalvoLixDefaults.INSTANCE.getClass();
          RalvoLixAppInfo appInfo = new RalvoLixAppInfo(application);
          m4.a0_2.a_2 databaseBuilder =
              m4.x_2.a(application, CompleteDebugEventDatabase.class, "ralvolix_database");
          databaseBuilder.i = false;
          databaseBuilder.j = true;
          CompleteDebugEventDao eventDao = ((CompleteDebugEventDatabase) databaseBuilder.b()).completeDebugEventDao();
          DebugEventRepository eventRepository = new DebugEventRepository(eventDao);
          s3.p_2 settingsStore = t2_2.h(
              RalvoLixSettingsSerializer.INSTANCE, null, new RalvoLixSettingsFileProducer(application), 14);
          RalvoLixSettingsStore settings = new RalvoLixSettingsStore(settingsStore);
          // This client comes from an empty builder with no interceptors, unlike the pico client
          // in case 0.
          ex.d0_2.b_2 retrofitBuilder = new ex.d0_2.b_2();
          retrofitBuilder.b(NetworkEndpoint.Production.BASE_URL);
          iw.w_2.a_2 clientBuilder = new iw.w_2.a_2();
          retrofitBuilder.b = new iw.w_2(clientBuilder);
          zr.h0_2.a_2 moshiBuilder = new zr.h0_2.a_2();
          moshiBuilder.b(BSNumberSerializationAdapterKt.numberAdapter);
          moshiBuilder.c(new cs.b_2());
          retrofitBuilder.a(fx.a_2.d(new zr.h0_2(moshiBuilder)).c());
          Object service = retrofitBuilder.c().b(ApiService.class);
          Intrinsics.checkNotNullExpressionValue(
              service, "Builder()\n            .b\u2026e(ApiService::class.java)");
          ApiService apiService = (ApiService) service;
          DebugEventUploader uploader = new DebugEventUploader("com.example.app", apiService);
          // The values go in the same order as in the pico branch: initial delay 2000, cap
          // 7200000, multiplier 2.0. Doubling from 2000 gives 4000, 8000 and so on. 2000·2^11 =
          // 4096000 is still below the cap, while the next step, 8192000, is above it.
          ExponentialBackoff backoff = new ExponentialBackoff(2000L, 7200000L, 2.0);
          UploadBackoffPolicy backoffPolicy = new UploadBackoffPolicy(backoff);
          SystemClock clock = SystemClock.INSTANCE;
          DebugEventUploadTask uploadTask =
              new DebugEventUploadTask<>(eventRepository, ralvoLixScope, settings, uploader);
          // The scheduler starts each time this case runs. Building the debug logger therefore
          // also starts periodic debug-event uploads.
          new PeriodicTaskScheduler<>(backoffPolicy, clock, uploadTask).start();
          CompleteDebugEvent.Companion eventCompanion = CompleteDebugEvent.Companion;
          DebugEventFactory eventFactory = new DebugEventFactory(eventCompanion);
          DebugEventBatcher batcher = new DebugEventBatcher();
          return (T) new RalvoLixImpl(appInfo, eventFactory, eventRepository, ralvoLixScope, batcher);
        }

        case 6: {
          Application application = c9.a_2.a(component.module);
          AppServices ramenInstance = component.ramen.get();
          Navigator navigator = component.navigator.get();
          rv.c0_2 coroutineScope = component.coroutineScope.get();
          ConfigSnapshot appConfigProvider = component.appConfiguration.get();
          UserRepositoryImpl userRepository = component.createPreferenceRepository();
          OracleDebugInfoProviderImpl deviceInfoProvider = AppComponent.createOracleDebugInfoProvider(component);
          ReviewFlowController reviewFlowController = component.reviewFlowManager.get();
          SystemClock clock = SystemClock.INSTANCE;
          Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
          Intrinsics.checkNotNullParameter(navigator, "navigationManager");
          Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
          Intrinsics.checkNotNullParameter(appConfigProvider, "appConfiguration");
          Intrinsics.checkNotNullParameter(reviewFlowController, "reviewFlowManager");
          Concierge concierge = ramenInstance.getConcierge();
          OracleClient oracle = ramenInstance.getOracle();
          CustomerSupport customerSupport = ramenInstance.getCustomerSupport();
          BillingRepository monopoly = ramenInstance.getMonopoly();
          Legal legal = ramenInstance.getLegal();
          zr.h0_2 moshi = JsonMoshiKt.moshi;
          Concierge infoConcierge = ramenInstance.getConcierge();
          DeviceInfoProviderImpl infoProvider = new DeviceInfoProviderImpl(application, moshi, infoConcierge);
          List appItems = g.b_2.P(new DeviceInfoMenuItem(application, infoProvider, coroutineScope));
          // The array size must match the indices filled, 0 to 9.
          BrimeDexItem[] appActionItems = new BrimeDexItem[10];
          appActionItems[0] = new OpenScreenMenuItem(navigator);
          appActionItems[1] = new BackStackMenuItem(navigator);
          OracleRepository repository = ramenInstance.getOracle().getRepository();
          appActionItems[2] = new OracleSettingsMenuItem(application, coroutineScope, repository, userRepository);
          appActionItems[3] = new ReviewFlowMenuItem(coroutineScope, reviewFlowController, navigator);
          appActionItems[4] = new ReviewPromptMenuItem(coroutineScope, reviewFlowController, navigator);
          appActionItems[5] = new AppInfoMenuItem(application);
          appActionItems[6] = new StorageMenuItem(application);
          appActionItems[7] = new PaywallNavigationMenuItem(navigator);
          appActionItems[8] = new OnboardingNavigationMenuItem(navigator);
          appActionItems[9] = new SettingsNavigationMenuItem(navigator);
          List appActions = g.b_2.Q(appActionItems);
          BrimeDexVisibility visibility = BrimeDexVisibility.INSTANCE;
          Intrinsics.checkNotNullParameter(concierge, "concierge");
          Intrinsics.checkNotNullParameter(oracle, "oracle");
          Intrinsics.checkNotNullParameter(customerSupport, "customerSupport");
          Intrinsics.checkNotNullParameter(monopoly, "monopoly");
          Intrinsics.checkNotNullParameter(legal, "legal");
          wv.e_2 menuScope = b1.g_2.c(o0_2.c);
          // Menu items list the five base items first, then the device info item.
          ArrayList menuItems = new ArrayList<>();
          // The array size must match the indices filled, 0 to 4.
          BrimeDexItem[] baseItems = new BrimeDexItem[5];
          baseItems[0] = new ConciergeMenuItem(application, concierge);
          SupportInfoProvider supportInfoProvider = new SupportInfoProvider(oracle);
          SupportSettingsProvider supportSettingsProvider = new SupportSettingsProvider(oracle);
          baseItems[1] = new CustomerSupportMenuItem(
              application, supportInfoProvider, supportSettingsProvider, customerSupport);
          baseItems[2] = new DeviceMenuItem(application);
          baseItems[3] = new LogsMenuItem(application);
          baseItems[4] = new OracleMenuItem(application, oracle);
          menuItems.addAll(g.b_2.Q(baseItems));
          menuItems.addAll(appItems);
          // Menu actions list the built-in actions first, then the ten app actions.
          ArrayList menuActions = new ArrayList<>();
          ps.a_2 builtinActions = new ps.a_2<>();
          builtinActions.add(new LegalMenuItem(application, legal));
          builtinActions.add(new PrivacyMenuItem(application, legal));
          builtinActions.add(new SubscriptionsMenuItem(application, oracle, monopoly));
          builtinActions.add(new PurchasesMenuItem(application, monopoly));
          builtinActions.add(new ExperimentsMenuItem(application, oracle));
          builtinActions.add(new SettingsOverrideMenuItem(application, oracle));
          builtinActions.add(new OracleResponseMenuItem(application, oracle));
          builtinActions.add(new UserInfoMenuItem(application, oracle));
          builtinActions.add(new ConciergeIdsMenuItem(application, concierge));
          builtinActions.add(new CrashMenuItem(application));
          builtinActions.add(new RalvoLixMenuItem(application));
          builtinActions.add(new AppVersionMenuItem(application));
          builtinActions.add(new ForceSetupMenuItem(application, oracle));
          g.b_2.t(builtinActions);
          menuActions.addAll(builtinActions);
          menuActions.addAll(appActions);
          // Menu visibility follows the oracle's safe setup state, mapped through
          // SetupToVisibilityMapper.
          w0_2 safeSetup = oracle.getSafeSetup();
          SetupToVisibilityMapper visibilityMapper = SetupToVisibilityMapper.INSTANCE;
          Intrinsics.checkNotNullParameter(safeSetup, "<this>");
          MappedStateFlow mappedSetup = new MappedStateFlow<>(safeSetup, visibilityMapper);
          BrimeDexActivationHandler activationHandler =
              new BrimeDexActivationHandler(menuScope, visibility, oracle);
          BrimeDexImpl brimeDex =
              new BrimeDexImpl(application, menuItems, menuActions, activationHandler, mappedSetup);
          // This task runs in the shared coroutine scope from case 16, not in the menuScope
          // created above.
          b0.j_2.z(coroutineScope, null, 0, new OracleDebugStartupTask(clock, deviceInfoProvider, null), 3);
          return (T) brimeDex;
        }

        case 7: {
          Object navigatorCompanion = NavigatorImpl.Companion;
          AppComponent appComponent = component;
          HooksRepository conditionHooks = appComponent.hooksRepository.get();
          HookConditionEvaluator conditionEvaluator = new HookConditionEvaluator(conditionHooks);
          UserRepositoryImpl userRepository = appComponent.createPreferenceRepository();
          UserSource userSource = new UserSource(userRepository);
          ReminiAiRepository reminiAiRepository = appComponent.createReminiAiRepository();
          ReminiAiHookSource aiHookSource = new ReminiAiHookSource(reminiAiRepository);
          HooksRepository aiHooks = appComponent.hooksRepository.get();
          AiHookHandler aiHookHandler = new AiHookHandler(aiHookSource, aiHooks);
          HooksRepository hooksRepository = appComponent.hooksRepository.get();
          ConfigSnapshot appConfig = appComponent.appConfiguration.get();
          Intrinsics.checkNotNullParameter(hooksRepository, "hooksRepository");
          Intrinsics.checkNotNullParameter(appConfig, "appConfiguration");
          et.c_2.H.b();
          ConfigHookHandler configHookHandler = new ConfigHookHandler(appConfig, hooksRepository);
          ConfigSnapshot paywallConfig = appComponent.appConfiguration.get();
          ReminiPreferenceDataStore conditionPreferences = appComponent.reminiPreferenceDataStore.get();
          CompositeLogger conditionLogger = appComponent.createCompositeLogger();
          PreferencesRepository preferencesRepository =
              new PreferencesRepository(conditionPreferences, conditionLogger);
          ReminiPreferenceDataStore launchPreferences = appComponent.reminiPreferenceDataStore.get();
          CompositeLogger launchLogger = appComponent.createCompositeLogger();
          LaunchCountRepository launchCountRepository = new LaunchCountRepository(launchPreferences, launchLogger);
          PaywallConditions paywallConditions =
              new PaywallConditions(paywallConfig, preferencesRepository, launchCountRepository);
          DeviceInfoRepository deviceInfoRepository = appComponent.createDeviceInfo();
          UserRepositoryImpl paywallUserRepository = appComponent.createPreferenceRepository();
          PaywallRepositoryImpl paywallRepository = appComponent.createPaywallRepository();
          SettingsSnapshot paywallSettings = appComponent.userSettings.get();
          PaywallTriggerUseCase paywallTrigger = new PaywallTriggerUseCase(
              deviceInfoRepository, paywallUserRepository, paywallRepository, paywallSettings);
          HooksRepository firstLaunchHooks = appComponent.hooksRepository.get();
          FirstLaunchHookHandler firstLaunchHandler = new FirstLaunchHookHandler(firstLaunchHooks);
          HooksRepository sessionHooks = appComponent.hooksRepository.get();
          SessionHookHandler sessionHandler = new SessionHookHandler(sessionHooks);
          ReminiPreferenceDataStore lifecyclePreferences = appComponent.reminiPreferenceDataStore.get();
          CompositeLogger lifecycleLogger = appComponent.createCompositeLogger();
          PreferencesRepository lifecyclePreferencesRepository =
              new PreferencesRepository(lifecyclePreferences, lifecycleLogger);
          androidx.lifecycle.x_2 lifecycleSource = new androidx.lifecycle.x_2(lifecyclePreferencesRepository);
          HooksRepository lifecycleHooks = appComponent.hooksRepository.get();
          LifecycleHookHandler lifecycleHookHandler = new LifecycleHookHandler(lifecycleSource, lifecycleHooks);
          HooksRepository timedHooks = appComponent.hooksRepository.get();
          TimedHookHandler timedHookHandler = new TimedHookHandler(timedHooks);
          HooksRepository bridgeHooks = appComponent.hooksRepository.get();
          HooksBridge hooksBridge = new HooksBridge(bridgeHooks);
          ConfigSnapshot navigationConfig = appComponent.appConfiguration.get();
          CompositeLogger navigationLogger = appComponent.createCompositeLogger();
          ReviewFlowController reviewFlowController = appComponent.reviewFlowManager.get();
          NavigationHooks navigationHooks = new NavigationHooks(conditionEvaluator, userSource, aiHookHandler,
              configHookHandler, paywallConditions, paywallTrigger, firstLaunchHandler, sessionHandler,
              lifecycleHookHandler, timedHookHandler, hooksBridge, navigationConfig, navigationLogger,
              reviewFlowController);
          GetAppVersionUseCase appVersionUseCase = component.createAppVersionRepository();
          ConfigSnapshot startTimeProvider = component.appConfiguration.get();
          SettingsSnapshot navigatorSettings = component.userSettings.get();
          OracleDebugInfoProviderImpl debugInfoProvider = AppComponent.createOracleDebugInfoProvider(component);
          // This is a new interceptor for each run of this case, because
          // navigationInterceptorProvider is the bare provider for case 12. The cast expects case
          // 12's NavigationInterceptorImpl to be a NavigationHandler; any other type throws
          // ClassCastException here.
          NavigationHandler navigationHandler = (NavigationHandler) component.navigationInterceptorProvider.get();
          NavigationHandlerAdapter handlerAdapter = new NavigationHandlerAdapter(navigationHandler);
          PaywallScreenUseCase paywallScreenUseCase = component.paywallScreenUseCase.get();
          return (T) new NavigatorImpl(navigationHooks, appVersionUseCase, startTimeProvider, navigatorSettings,
              debugInfoProvider, handlerAdapter, paywallScreenUseCase);
        }

        case 8: {
          ReminiPreferenceDataStore preferenceDataStore = component.reminiPreferenceDataStore.get();
          ReminiService reminiService = component.createReminiService();
          CompositeLogger logger = component.createCompositeLogger();
          t2_2 dispatcherProvider = new t2_2();
          OracleClient oracle = component.provideOracle();
          // The oracle comes through provideOracle(), so building the hooks repository also
          // requires ramen.
          return (T) new HooksRepositoryImpl(
              preferenceDataStore,
              reminiService,
              logger,
              dispatcherProvider,
              oracle);
        }

        case 9: {
          BillingRepository monopoly = component.provideMonopoly();
          OracleClient oracle = component.provideOracle();
          CompositeLogger logger = component.createCompositeLogger();
          return (T) new MonetizationManagerImpl(
              monopoly,
              oracle,
              logger);
        }

        case 10: {
          OracleClient oracle = component.provideOracle();
          return (T) new OracleConfigSource(oracle);
        }

        case 11: {
          ReminiPreferenceDataStore preferenceDataStore = component.reminiPreferenceDataStore.get();
          CompositeLogger logger = component.createCompositeLogger();
          return (T) new LocalFeatureFlagsRepositoryImpl(
              preferenceDataStore,
              logger);
        }

        case 12: {
          // Case 13 reads offerCache (case 15), which refers back to this provider only through a
          // lazy handle.
          ViewHost viewHost = component.offerApi.get();
          return (T) new NavigationInterceptorImpl(viewHost);
        }

        case 13: {
          DataLoader frameApiClient = component.offerSource.get();
          ActivityHook layoutLoader = component.offerCache.get();
          rv.c0_2 tokenManager = component.coroutineScope.get();
          return (T) new NavigationInterceptorDelegate(frameApiClient, layoutLoader, tokenManager);
        }

        case 14: {
          CompositeLogger logger = component.createCompositeLogger();
          return (T) new NavigationExecutorImpl(logger);
        }

        case 15: {
          PurchaseRepository purchaseRepository = component.keyValueStore.get();
          CompositeLogger logger = component.createCompositeLogger();
          SwitchingProvider navigationProvider = component.navigationInterceptorProvider;
          Object uninitialized = ks.a_2.c;
          // Wrapping instead of calling get() avoids a loop. Case 12 reads offerApi (case 13),
          // case 13 reads offerCache (this case), and a direct get() here would run case 12 again.
          // No NavigationInterceptorImpl is built while this case runs.
          ds.a_2 lazyNavigation = (Object) navigationProvider instanceof ds.a_2
              ? (ds.a_2) (Object) navigationProvider
              : new ks.a_2<>(Objects.requireNonNull(navigationProvider));
          return (T) new CustomNavigationExecutorImpl(
              purchaseRepository,
              logger,
              lazyNavigation);
        }

        case 16:
          // Other bindings reach this scope through the coroutineScope field: cases 6, 13, 23 and
          // 24.
          return (T) b1.g_2.c(fw.o_2.a());

        case 17: {
          SettingsSnapshot externalProxyAccessProvider = component.userSettings.get();
          GetAppVersionUseCase usageTrackingController = component.createAppVersionRepository();
          RetryCountProvider userProfileRepository = component.createAppUpdateRepository();
          GetCanGenerateQualabexUseCaseImpl userConfigRepository = component.createRatingController();
          DeviceInfoRepository paywallEntryManager = component.createDeviceInfo();
          return (T) new PaywallScreenUseCaseImpl(
              externalProxyAccessProvider, usageTrackingController, userProfileRepository, userConfigRepository,
              paywallEntryManager);
        }

        case 18: {
          Context applicationContext = hf.a_2.a(component.module);
          return (T) t2_2.h(SettingsSerializer.INSTANCE, null, new SettingsFileProducer(applicationContext), 14);
        }

        case 19: {
          IntegrityAppCheckProvider appCheckProvider = component.integrityAppCheckProvider.get();
          CompositeLogger logger = component.createCompositeLogger();
          Intrinsics.checkNotNullParameter(appCheckProvider, "integrityAppCheckProvider");
          return (T) new AttestationPayloadImpl(appCheckProvider, logger);
        }

        case 20: {
          AppComponent appComponent = component;
          ReminiService reminiService = appComponent.createReminiService();
          CompositeLogger logger = appComponent.createCompositeLogger();
          t2_2 dispatcherProvider = new t2_2();
          IntegrityRepositoryImpl integrityRepository =
              new IntegrityRepositoryImpl(reminiService, logger, dispatcherProvider);
          GenerateNonceImpl generateNonce = new GenerateNonceImpl(integrityRepository);
          component.getClass();
          // This uses the same static integrity factory as injectDawnApp, but with a nonce
          // generator and repository built only for this binding.
          xo.a_2 integrityManager = AppComponent.createIntegrityManager();
          return (T) new IntegrityAppCheckProvider(generateNonce, integrityManager);
        }

        case 21:
          return (T) new TouchManagerRegistrarImpl();

        case 22:
          return (T) new ScreenRouteHolder();

        case 23: {
          GenerationPreferences generationPreferences = component.createGenerationPreferences();
          // This case creates four separate QualabexRepositoryImpl instances, plus two more
          // inside createQualabexStatusUseCase. Each has its own ReminiService, header provider
          // and IntegrityTokenManager.
          QualabexRepositoryImpl qualabexRepository = component.createQualabexRepository();
          QualabexRepositoryImpl statusRepository = component.createQualabexRepository();
          GetUserStatusUseCaseImpl getUserStatusUseCase = new GetUserStatusUseCaseImpl(statusRepository);
          AppComponent saveComponent = component;
          QualabexRepositoryImpl saveRepository = saveComponent.createQualabexRepository();
          GenerationPreferences savePreferences = saveComponent.createGenerationPreferences();
          SaveUserStatusUseCaseImpl saveUserStatusUseCase =
              new SaveUserStatusUseCaseImpl(saveRepository, savePreferences);
          AppComponent billingComponent = component;
          OracleClient oracle = billingComponent.provideOracle();
          DeviceInfoRepository deviceInfoRepository = billingComponent.createDeviceInfo();
          InitializeUserBillingUseCaseImpl initializeBillingUseCase =
              new InitializeUserBillingUseCaseImpl(oracle, deviceInfoRepository);
          QualabexRepositoryImpl wrappedRepository = component.createQualabexRepository();
          m1_2 repositoryWrapper = new m1_2(wrappedRepository);
          QualabexStatusUseCase statusUseCase = AppComponent.createQualabexStatusUseCase(component);
          CompositeLogger logger = component.createCompositeLogger();
          QualabexRepositoryImpl useCaseRepository = component.createQualabexRepository();
          QualabexRepositoryUseCase repositoryUseCase = new QualabexRepositoryUseCase(useCaseRepository);
          rv.c0_2 coroutineScope = component.coroutineScope.get();
          return (T) new SetupRepositoryImpl(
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

        case 24: {
          QualabexRepositoryImpl qualabexRepository2 = component.createQualabexRepository();
          // The status use case builds two repositories of its own, separate from the three
          // created in this case.
          QualabexStatusUseCase statusUseCase = AppComponent.createQualabexStatusUseCase(component);
          QualabexRepositoryImpl wrappedRepository = component.createQualabexRepository();
          m1_2 repositoryWrapper = new m1_2(wrappedRepository);
          GenerationPreferences generationPreferences = component.createGenerationPreferences();
          AppComponent billingComponent = component;
          OracleClient oracle = billingComponent.provideOracle();
          DeviceInfoRepository deviceInfoRepository = billingComponent.createDeviceInfo();
          InitializeUserBillingUseCaseImpl initializeBillingUseCase =
              new InitializeUserBillingUseCaseImpl(oracle, deviceInfoRepository);
          CompositeLogger logger = component.createCompositeLogger();
          rv.c0_2 coroutineScope = component.coroutineScope.get();
          return (T) new CyveDexManagerImpl(
              qualabexRepository2,
              statusUseCase,
              repositoryWrapper,
              generationPreferences,
              initializeBillingUseCase,
              logger,
              coroutineScope);
        }

        case 25: {
          AppServices ramenInstance = component.ramen.get();
          Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
          Legal legal = ramenInstance.getLegal();
          // Legal must be non-null; a null from getLegal() throws from the Dagger precondition.
          Preconditions.checkNotNullFromProvides(legal);
          OracleClient oracle = component.provideOracle();
          CompositeLogger logger = component.createCompositeLogger();
          return (T) new LegalRequirementsManagerImpl(
              legal,
              oracle,
              logger);
        }

        case 26: {
          ConfigSnapshot configuration = component.appConfiguration.get();
          CompositeLogger logger = component.createCompositeLogger();
          // This needs the avatar pack manager from case 24. Case 24 never reads resultFetcher, so
          // the two do not form a loop.
          CyveDexManager cyveDexManager = component.cyveDexManager.get();
          return (T) new ExploreContentUseCaseImpl(
              configuration,
              logger,
              cyveDexManager);
        }

        case 27:
          return (T) new AdsHandler();

        case 28:
          return (T) new AdsConsentProvider();

        case 29:
          return (T) new ScreenStateHolderImpl();

        case 30: {
          Context context = hf.a_2.a(component.module);
          ConfigSnapshot configuration = component.appConfiguration.get();
          AppServices ramenInstance = component.ramen.get();
          Intrinsics.checkNotNullParameter(ramenInstance, "ramen");
          CustomerSupport customerSupport = ramenInstance.getCustomerSupport();
          // Customer support must be non-null; a null from getCustomerSupport() throws from the
          // Dagger precondition.
          Preconditions.checkNotNullFromProvides(customerSupport);
          return (T) new StringTaskImpl(
              context,
              configuration,
              customerSupport);
        }

        default: {
          // An id outside 0 to 30 means a field and this switch disagree. The id is kept in the
          // error.
          throw new AssertionError(providerId);
        }
      }
    }
  }
}
