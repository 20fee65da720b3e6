/*
 * Supplies the view models of one view-model scope to the Hilt view model factory. The constructor
 * creates 27 SwitchingProvider objects, one per view model, and each holds a fixed index.
 * getHiltViewModelMap() publishes these providers under the view models' class names. A lookup
 * ends in SwitchingProvider.get(), whose switch builds the matching view model and its whole
 * dependency graph on that call. The only state shared across the scope is the app component and
 * the SavedStateHandle given to the constructor. The create* helpers build new image, file and URI
 * objects on each call for the cases that use them.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.actions.ActionHandler;
import app.data.aiimage.AIImageRepositoryImpl;
import kotlin.jvm.internal.Intrinsics;
import cyvedex.manager.CyveDexManager;
import app.galdarel.GetCyveDexDetailsUseCaseImpl;
import app.galdarel.GetCanGenerateQualabexUseCaseImpl;
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl;
import app.galdarel.GetSavedDreamboothImagesAmountUseCaseImpl;
import app.galdarel.ImageUploadToFinetuneUseCaseImpl;
import app.galdarel.OnImageSavedUseCase;
import app.galdarel.OnImageSharedUseCase;
import app.galdarel.ResetDreamboothFlowCountUseCase;
import app.galdarel.ShouldBlurImageUseCase;
import app.galdarel.TriggerReviewFlowUseCaseImpl;
import app.billing.BillingRepository;
import java.util.Map;
import dagger.internal.MapBuilder;
import component.CurrentTimeProvider;
import aiimage.AiImageRepositoryProvider;
import app.config2.ConfigSnapshot;
import app.config2.SettingsSnapshot;
import app.screenshot.data.ScreenshotRepositoryImpl;
import jalralix.JalraLixRepositoryImpl;
import store.KeyValueStore;
import device.DeviceSdkInfo;
import app.flags.impl.DefaultVersionFlags;
import dispatchers.DefaultDispatchers;
import digest.DigestProcessor;
import app.featureflags.FeatureFlagsManager;
import app.filestore.CacheManager;
import app.filestore.CacheManagerImpl;
import app.filestore.DeleteUriUseCaseImpl;
import app.filestore.InputStreamProviderImpl;
import navbar.SetShouldHideBottomNavigationBarUseCase;
import ads.AdsConsentProvider;
import state.flows.CounterFlowProvider;
import state.flows.EventFlowProvider;
import app.integrity.gate.SdkVersionGate;
import app.filestore.FileStore;
import app.images.ImageReaderProvider;
import app.fenbetix.removal.StartFenbetixUseCaseImpl;
import app.fenbetix.removal.StartRemovalUseCaseImpl;
import paywall.PaywallManager;
import app.screenshot.ScreenshotDetector;
import intents.InAppSurveyActionSource;
import app.screenshot.ScreenshotMonitor;
import app.oracle2.OracleListener;
import app.logging2.CompositeLogger;
import app.mime.MimeTypes;
import app.monetization.impl.GetActiveSubscriptionDetailsUseCaseImpl;
import app.monetization.impl.GetCyveDexConsumableIdUseCaseImpl;
import app.monetization.impl.GetConsumableDetailsUseCaseImpl;
import app.monetization.impl.GetPaywallTypeUseCaseImpl;
import app.monetization.impl.GetPurchasableSubscriptionDetailsUseCaseImpl;
import app.monetization.impl.PaywallLocationCodeMapper;
import app.monetization.impl.PaywallPriceResolverFacade;
import app.monetization.domain.ShouldShowPaywallUseCase;
import app.monetization.impl.ShouldShowUpgradeToProUseCaseImpl;
import app.navigation2.NavigationRoute;
import app.navigation2.Navigator;
import navigator.ScreenStateHolder;
import app.network4.IsNetworkConnectionActiveUseCaseImpl;
import notifications.scheduling.PackNotificationScheduler;
import dagger.internal.Preconditions;
import app.oracle.OracleClient;
import data.paywall.PaywallRepositoryImpl;
import app.navigation3.PaywallScreenUseCase;
import app.billing2.PurchaseRepository;
import app.notification.TrainingReminderNotificationFactory;
import app.images.remote.RemoteImagesRepositoryImpl;
import app.upload2.SavedAvatarImagesCounter;
import app.texttoimage.repositories.PreferencesRepositoryImpl;
import app.texttoimage.repositories.TextToImageRepositoryImpl;
import app.upload2.ResultFetcher;
import app.ui.hooks.ScreenController;
import setup.AppServices;
import settings.SettingsAdapter;
import app.settings.user.UserSettings;
import app.setup.SetupRepository;
import app.selrero.ResubmitSketchUseCaseImpl;
import app.selrero.SketchTaskErrorHolder;
import app.selrero.StartSketchUploadUseCaseImpl;
import app.altemex.Sketch2ImageService;
import javax.inject.Provider;
import app.avatar.AvatarSyncer;
import app.config3.StringTask;
import app.upgrade.UpgradeRepository;
import app.uri.UriFactoryImpl;
import usecase.CanGenerateUseCase;
import usecase.SettingsLimitProvider;
import userconfig.UserConfigProvider;
import dagger.internal.LazyClassKeyMap;
import legaldata.LegalRequirementsRepository;
import wrappers.SketchRepository;
import qualabex.QualabexRepositoryImpl;
import java.util.Collections;

import static dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext;

import com.dormevan.remini.MainActivityViewModel;
import com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel;
import com.dormevan.remini.ui.airesult.AIResultViewModel;
import com.dormevan.remini.ui.appsetup.AppSetupViewModel;
import com.dormevan.remini.ui.jalralix.SetJalraLixViewModel;
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel;
import com.dormevan.remini.ui.explore.viewmodels.ExploreViewModel;
import com.dormevan.remini.ui.featureflags.FeatureFlagsViewModel;
import com.dormevan.remini.ui.home.HomeViewModel;
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel;
import com.dormevan.remini.ui.legal.LegalViewModel;
import com.dormevan.remini.ui.main.MainScreenViewModel;
import com.dormevan.remini.ui.monetization.PaywallViewModel;
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel;
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel;
import com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel;
import com.dormevan.remini.ui.onboarding.qualabex.OnboardingQualabexViewModel;
import com.dormevan.remini.ui.settings.SettingsViewModel;
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel;
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel;
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel;
import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel;
import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel;
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel;
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel;
import com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel;
import com.dormevan.remini.ui.qualabex.QualabexViewModel;

/**
 * View-model scoped component: holds one provider per view model, keyed by the view model's class name.
 */
public final class ViewModelCImpl extends ServiceComponentBase {
    /**
     * Source of application-wide values: its providers, such as navigationManager,
     * appConfiguration and userSettings, and its create* factory methods. SwitchingProvider
     * receives this same reference. A case may therefore reach it either directly or through
     * viewModelCImpl.singletonCImpl, and both paths lead to this one object.
     */
    public final AppComponent singletonCImpl;
    /**
     * The handle given when this component was built. Cases 0, 2, 3, 4, 9, 10, 15, 18 to 22, 24
     * and 25 read this field and pass this exact object to their view model. Every view model made
     * through one component therefore shares the one handle instead of getting its own.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * One provider per view model, each assigned once in the constructor and not reassigned
     * anywhere in this code. The fields use the raw SwitchingProvider type, which lets
     * getHiltViewModelMap() store them as Provider<ViewModel> without a cast. The concrete type of
     * each result comes from the unchecked (T) cast in get().
     */
    public SwitchingProvider aiResultProvider;
    public SwitchingProvider appSetupProvider;
    public SwitchingProvider cyveDexDetailsProvider;
    public SwitchingProvider consumableAndSubscriptionPaywallProvider;
    public SwitchingProvider consumablePaywallProvider;
    public SwitchingProvider exploreProvider;
    public SwitchingProvider featureFlagsProvider;
    public SwitchingProvider homeProvider;
    public SwitchingProvider inAppSurveyProvider;
    public SwitchingProvider fenbeTixProvider;
    public SwitchingProvider legalProvider;
    public SwitchingProvider mainActivityProvider;
    public SwitchingProvider mainScreenProvider;
    public SwitchingProvider onboardingGetStartedProvider;
    public SwitchingProvider onboardingQualabexProvider;
    public SwitchingProvider paywallProvider;
    public SwitchingProvider setJalraLixProvider;
    public SwitchingProvider settingsProvider;
    public SwitchingProvider sketchToImageProvider;
    public SwitchingProvider tutorialSketch2ImgProvider;
    public SwitchingProvider tutorialText2ImgProvider;
    public SwitchingProvider qualabexAvatarInfoProvider;
    public SwitchingProvider qualabexGenerationFinishedProvider;
    public SwitchingProvider qualabexPickImagesProvider;
    public SwitchingProvider qualabexPromptBuilderProvider;
    public SwitchingProvider qualabexSkipTrainingQueueProvider;
    public SwitchingProvider qualabexProvider;

    public ViewModelCImpl(AppComponent singletonCImpl, SingletonComponentImpl singletonComponent, SavedStateHandle savedStateHandle) {
        this.singletonCImpl = singletonCImpl;
        this.savedStateHandle = savedStateHandle;
        // Each index passed here selects the case with the same number in SwitchingProvider.get().
        // The field, its index and its case must stay aligned: index 0 builds AIResultViewModel,
        // and 26 builds QualabexViewModel. Any index above 26 reaches the AssertionError at the
        // end of get(). Creating these providers builds no view model; construction waits until
        // get() is called.
        aiResultProvider = new SwitchingProvider(singletonCImpl, this, 0);
        appSetupProvider = new SwitchingProvider(singletonCImpl, this, 1);
        cyveDexDetailsProvider = new SwitchingProvider(singletonCImpl, this, 2);
        consumableAndSubscriptionPaywallProvider = new SwitchingProvider(singletonCImpl, this, 3);
        consumablePaywallProvider = new SwitchingProvider(singletonCImpl, this, 4);
        exploreProvider = new SwitchingProvider(singletonCImpl, this, 5);
        featureFlagsProvider = new SwitchingProvider(singletonCImpl, this, 6);
        homeProvider = new SwitchingProvider(singletonCImpl, this, 7);
        inAppSurveyProvider = new SwitchingProvider(singletonCImpl, this, 8);
        fenbeTixProvider = new SwitchingProvider(singletonCImpl, this, 9);
        legalProvider = new SwitchingProvider(singletonCImpl, this, 10);
        mainActivityProvider = new SwitchingProvider(singletonCImpl, this, 11);
        mainScreenProvider = new SwitchingProvider(singletonCImpl, this, 12);
        onboardingGetStartedProvider = new SwitchingProvider(singletonCImpl, this, 13);
        onboardingQualabexProvider = new SwitchingProvider(singletonCImpl, this, 14);
        paywallProvider = new SwitchingProvider(singletonCImpl, this, 15);
        setJalraLixProvider = new SwitchingProvider(singletonCImpl, this, 16);
        settingsProvider = new SwitchingProvider(singletonCImpl, this, 17);
        sketchToImageProvider = new SwitchingProvider(singletonCImpl, this, 18);
        tutorialSketch2ImgProvider = new SwitchingProvider(singletonCImpl, this, 19);
        tutorialText2ImgProvider = new SwitchingProvider(singletonCImpl, this, 20);
        qualabexAvatarInfoProvider = new SwitchingProvider(singletonCImpl, this, 21);
        qualabexGenerationFinishedProvider = new SwitchingProvider(singletonCImpl, this, 22);
        qualabexPickImagesProvider = new SwitchingProvider(singletonCImpl, this, 23);
        qualabexPromptBuilderProvider = new SwitchingProvider(singletonCImpl, this, 24);
        qualabexSkipTrainingQueueProvider = new SwitchingProvider(singletonCImpl, this, 25);
        qualabexProvider = new SwitchingProvider(singletonCImpl, this, 26);
    }

    /**
     * Builds the StartFenbetixUseCaseImpl used by cases 9 and 18 of SwitchingProvider.get().
     * Each call returns a new instance with its own upload repository, text-to-image repository
     * and image reader, so changing the arguments here changes both view models.
     */
    public static StartFenbetixUseCaseImpl createViewModelDependencies(ViewModelCImpl viewModelCImpl) {
        // Calling getClass() throws NullPointerException when viewModelCImpl is null. A null
        // argument therefore fails here, before any dependency is created.
        viewModelCImpl.getClass();
        // The arguments, in order, are analytics events from createAnalyticsEvents, a FileStore,
        // the client from createSubscriptionClient and an image reader. The FileStore and the
        // image reader each come from their own createImageReaderProvider() call. As a result, the
        // use case and its file store never hold the same reader object.
        return new StartFenbetixUseCaseImpl(AppComponent.createAnalyticsEvents(viewModelCImpl.singletonCImpl), viewModelCImpl.createFileStore(), AppComponent.createSubscriptionClient(viewModelCImpl.singletonCImpl), viewModelCImpl.createImageReaderProvider());
    }

    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size 27 equals the number of put calls below. Adding a view model means
        // adding a field, a constructor line, a case in get() and a put here. The size hint should
        // then rise to match the new count.
        MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(27);
        // Keys are fully qualified class names held as strings, and each must equal
        // Class.getName() of its view model exactly. A misspelled key leaves that view model with
        // no entry in the map, even though its provider field still exists.
        builder.put("com.dormevan.remini.ui.airesult.AIResultViewModel", aiResultProvider);
        builder.put("com.dormevan.remini.ui.appsetup.AppSetupViewModel", appSetupProvider);
        builder.put("com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel", cyveDexDetailsProvider);
        builder.put("com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel", consumableAndSubscriptionPaywallProvider);
        builder.put("com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel", consumablePaywallProvider);
        builder.put("com.dormevan.remini.ui.explore.viewmodels.ExploreViewModel", exploreProvider);
        builder.put("com.dormevan.remini.ui.featureflags.FeatureFlagsViewModel", featureFlagsProvider);
        builder.put("com.dormevan.remini.ui.home.HomeViewModel", homeProvider);
        builder.put("com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel", inAppSurveyProvider);
        builder.put("com.dormevan.remini.ui.fenbetix.FenbeTixViewModel", fenbeTixProvider);
        builder.put("com.dormevan.remini.ui.legal.LegalViewModel", legalProvider);
        builder.put("com.dormevan.remini.MainActivityViewModel", mainActivityProvider);
        builder.put("com.dormevan.remini.ui.main.MainScreenViewModel", mainScreenProvider);
        builder.put("com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel", onboardingGetStartedProvider);
        builder.put("com.dormevan.remini.ui.onboarding.qualabex.OnboardingQualabexViewModel", onboardingQualabexProvider);
        builder.put("com.dormevan.remini.ui.monetization.PaywallViewModel", paywallProvider);
        builder.put("com.dormevan.remini.ui.jalralix.SetJalraLixViewModel", setJalraLixProvider);
        builder.put("com.dormevan.remini.ui.settings.SettingsViewModel", settingsProvider);
        builder.put("com.dormevan.remini.ui.sketch2image.SketchToImageViewModel", sketchToImageProvider);
        builder.put("com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel", tutorialSketch2ImgProvider);
        builder.put("com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel", tutorialText2ImgProvider);
        builder.put("com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel", qualabexAvatarInfoProvider);
        builder.put("com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel", qualabexGenerationFinishedProvider);
        builder.put("com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel", qualabexPickImagesProvider);
        builder.put("com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel", qualabexPromptBuilderProvider);
        builder.put("com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel", qualabexSkipTrainingQueueProvider);
        builder.put("com.dormevan.remini.ui.qualabex.QualabexViewModel", qualabexProvider);
        // LazyClassKeyMap presents the string-keyed map as a map keyed by Class and matches a
        // Class lookup by its name, so building the map does not load the view model classes. A
        // new map is built on each call, but its values are the same provider objects held in the
        // fields.
        return LazyClassKeyMap.of(builder.build());
    }

    /** None of the 27 view models is assisted-injected. */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Collections.emptyMap() returns an immutable map, so any attempt to add an entry to the
        // result throws UnsupportedOperationException.
        return Collections.emptyMap();
    }

    /**
     * Each call builds a new ImageReaderProvider over a new InputStreamProviderImpl, which gets
     * the application Context and its own logger from createCrashReporter(). createFileStore(),
     * createRemoteImagesRepository(), createViewModelDependencies() and several switch cases call
     * this method. One view model can therefore end up holding several distinct readers.
     */
    public final ImageReaderProvider createImageReaderProvider() {
        AppComponent appComponent = this.singletonCImpl;
        Context context = provideContext(appComponent.module);
        // checkNotNullFromProvides throws NullPointerException when the module yields a null
        // context. Construction stops here instead of passing null into the input stream provider.
        Preconditions.checkNotNullFromProvides(context);
        CompositeLogger logger = appComponent.createCrashReporter();
        InputStreamProviderImpl inputStreamProvider = new InputStreamProviderImpl(context, logger);
        // DefaultDispatchers.INSTANCE is a single static object. Every reader built here uses the
        // same dispatchers, even though the readers themselves are distinct objects.
        return new ImageReaderProvider(inputStreamProvider, DefaultDispatchers.INSTANCE);
    }

    /**
     * Returns a new RemoteImagesRepository on every call. One call creates two
     * InputStreamProviderImpl instances, one here and one inside createImageReaderProvider(), and three
     * loggers from createCrashReporter(). The repository receives logger1, while logger goes only
     * to the input stream provider.
     */
    public final RemoteImagesRepositoryImpl createRemoteImagesRepository() {
        // context and appContext come from two separate provideContext calls on the same module,
        // and each is null-checked. context goes to the repository itself, while appContext
        // reaches only the repository's input stream provider.
        Context context = provideContext(this.singletonCImpl.module);
        Preconditions.checkNotNullFromProvides(context);
        AppComponent appComponent = this.singletonCImpl;
        Context appContext = provideContext(appComponent.module);
        Preconditions.checkNotNullFromProvides(appContext);
        CompositeLogger logger = appComponent.createCrashReporter();
        InputStreamProviderImpl inputStreamProvider = new InputStreamProviderImpl(appContext, logger);
        CompositeLogger logger1 = this.singletonCImpl.createCrashReporter();
        // createUriFactory() and createImageReaderProvider() each add their own loggers, cache
        // manager or input stream provider. One repository therefore pulls in a whole extra set of
        // those objects beyond the ones built in this method.
        UriFactoryImpl uriFactory = this.createUriFactory();
        ImageReaderProvider imageReaderProvider = this.createImageReaderProvider();
        return new RemoteImagesRepositoryImpl(context, inputStreamProvider, logger1, uriFactory, imageReaderProvider);
    }

    /**
     * Each call wraps a fresh image reader from createImageReaderProvider(), so two FileStore
     * instances never share one reader.
     */
    public final FileStore createFileStore() {
        return new FileStore(this.createImageReaderProvider());
    }

    /**
     * Builds the URI factory from five parts in constructor order: a null-checked Context, a new
     * DefaultVersionFlags, a logger, a CacheManagerImpl and a MimeTypes resolver. The factory
     * receives logger, while the cache manager receives logger1; each comes from its own
     * createCrashReporter() call. The cache manager's context comes from a second provideContext
     * call with its own null check.
     */
    public final UriFactoryImpl createUriFactory() {
        Context context = provideContext(this.singletonCImpl.module);
        Preconditions.checkNotNullFromProvides(context);
        DefaultVersionFlags deviceSdkInfo = new DefaultVersionFlags();
        CompositeLogger logger = this.singletonCImpl.createCrashReporter();
        AppComponent appComponent = this.singletonCImpl;
        Context appContext = provideContext(appComponent.module);
        Preconditions.checkNotNullFromProvides(appContext);
        CompositeLogger logger1 = appComponent.createCrashReporter();
        CacheManager cacheManager = new CacheManagerImpl(appContext, logger1);
        AppComponent appComponent1 = this.singletonCImpl;
        // MimeTypes wraps the content resolver returned by getContentResolver2() on the app
        // component. Each call of this method makes a new MimeTypes along with the rest of the
        // factory's parts.
        MimeTypes mimeTypeResolver = new MimeTypes(appComponent1.getContentResolver2());
        return new UriFactoryImpl(context, deviceSdkInfo, logger, cacheManager, mimeTypeResolver);
    }

    /**
     * Builds a new instance of the view model selected by {@code switchId} on every call.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * The three fields are fixed at construction, and get() reads them on every call. One
         * provider can be called any number of times, and each call yields a new view model graph.
         */
        public final AppComponent singletonCImpl;
        public final ViewModelCImpl viewModelCImpl;
        /**
         * Ranges from 0 to 26, with one value per view model. In this code the values come only
         * from the ViewModelCImpl constructor, which pairs each value with one field.
         */
        public final int switchId;

        /**
         * The constructor accepts any int without checking it. An index with no matching case only
         * shows up later, as the AssertionError at the end of get().
         */
        public SwitchingProvider(AppComponent singletonCImpl, ViewModelCImpl viewModelCImpl, int switchId) {
            this.singletonCImpl = singletonCImpl;
            this.viewModelCImpl = viewModelCImpl;
            this.switchId = switchId;
        }

        @Override
        public final T get() {
            // Each case builds its dependencies roughly in argument order and ends with a return,
            // so no case falls through into the next. An unmatched switchId breaks out of the
            // switch to the AssertionError below. The (T) casts are unchecked, so a caller that
            // holds a provider under the wrong type gets a ClassCastException only where it uses
            // the result.
            switch (this.switchId) {
                case 0: {
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    // AIResultViewModel takes fourteen arguments, passed in the order they are
                    // built here. The view model's uriFactory is a different object from the URI
                    // factory inside remoteImagesRepository. Each one comes from its own
                    // createUriFactory() call, with its own loggers and cache manager.
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    UriFactoryImpl uriFactory = this.viewModelCImpl.createUriFactory();
                    RemoteImagesRepositoryImpl remoteImagesRepository = this.viewModelCImpl.createRemoteImagesRepository();
                    AppComponent appComponent = this.singletonCImpl;
                    ContentResolver resolver = appComponent.getContentResolver2();
                    CompositeLogger logger1 = appComponent.createCrashReporter();
                    // Two DeleteUriUseCaseImpl objects are built, each from its own
                    // getContentResolver2() and createCrashReporter() calls. The first goes to the
                    // sixth constructor parameter and the second to the seventh. Swapping the two
                    // lines changes which instance each parameter receives.
                    DeleteUriUseCaseImpl engineLoadCallback = new DeleteUriUseCaseImpl(resolver, logger1);
                    AppComponent appComponent1 = this.singletonCImpl;
                    ContentResolver resolver1 = appComponent1.getContentResolver2();
                    CompositeLogger logger2 = appComponent1.createCrashReporter();
                    DeleteUriUseCaseImpl deleteUriUseCase = new DeleteUriUseCaseImpl(resolver1, logger2);
                    // textToImageRepository goes directly to the view model.
                    // textToImageRepository1 below comes from a separate call and is held only
                    // inside the resubmit use case.
                    TextToImageRepositoryImpl textToImageRepository = AppComponent.createSubscriptionClient(this.singletonCImpl);
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    // getClass() throws NullPointerException if viewModelCImpl is null, before the
                    // resubmit use case's parts are made. Those parts match what
                    // createViewModelDependencies() builds, in the same order, but here they go
                    // into a ResubmitSketchUseCaseImpl.
                    viewModelCImpl.getClass();
                    DigestProcessor digestProcessor = AppComponent.createAnalyticsEvents(viewModelCImpl.singletonCImpl);
                    FileStore fileStore = viewModelCImpl.createFileStore();
                    TextToImageRepositoryImpl textToImageRepository1 = AppComponent.createSubscriptionClient(viewModelCImpl.singletonCImpl);
                    ImageReaderProvider imageReaderProvider = viewModelCImpl.createImageReaderProvider();
                    ResubmitSketchUseCaseImpl resubmitSketchUseCase = new ResubmitSketchUseCaseImpl(digestProcessor, fileStore, textToImageRepository1, imageReaderProvider);
                    // createDeviceInfo() supplies the UpgradeRepository and appConfiguration.get()
                    // supplies the ConfigSnapshot. Each is read once here and passed to the view
                    // model unchanged.
                    UpgradeRepository upgradeRepository = this.singletonCImpl.createDeviceInfo();
                    ConfigSnapshot configSnapshot = this.singletonCImpl.appConfiguration.get();
                    ViewModelCImpl viewModelCImpl1 = this.viewModelCImpl;
                    CompositeLogger logger3 = viewModelCImpl1.singletonCImpl.createCrashReporter();
                    // The saved and shared use cases each take a separate integrity repository
                    // call, wrapped in its own SavedAvatarImagesCounter. They share no wrapper with each
                    // other.
                    QualabexRepositoryImpl qualabexRepository = viewModelCImpl1.singletonCImpl.createIntegrityRepository();
                    SavedAvatarImagesCounter qualabexRepositoryWrapper = new SavedAvatarImagesCounter(qualabexRepository);
                    OnImageSavedUseCase onImageSavedUseCase = new OnImageSavedUseCase(logger3, qualabexRepositoryWrapper);
                    ViewModelCImpl viewModelCImpl2 = this.viewModelCImpl;
                    CompositeLogger logger4 = viewModelCImpl2.singletonCImpl.createCrashReporter();
                    QualabexRepositoryImpl qualabexRepository1 = viewModelCImpl2.singletonCImpl.createIntegrityRepository();
                    SavedAvatarImagesCounter qualabexRepositoryWrapper1 = new SavedAvatarImagesCounter(qualabexRepository1);
                    OnImageSharedUseCase onImageSharedUseCase = new OnImageSharedUseCase(logger4, qualabexRepositoryWrapper1);
                    return (T) new AIResultViewModel(savedStateHandle, logger, navigator, uriFactory, remoteImagesRepository, engineLoadCallback, deleteUriUseCase, textToImageRepository, preferencesRepository, resubmitSketchUseCase, upgradeRepository, configSnapshot, onImageSavedUseCase, onImageSharedUseCase);
                }
                case 1: {
                    // AppSetupViewModel takes seven arguments. Most of the work in this case
                    // builds AvatarSyncer from the ramen service, the oracle client, a second
                    // logger, an SDK version gate, a second preferences repository, the session
                    // controller and the discountEligibility manager. The first preferences
                    // repository goes straight to the view model.
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    AppServices appServices = viewModelCImpl.singletonCImpl.ramen.get();
                    OracleClient oracleClient = viewModelCImpl.singletonCImpl.provideOracle();
                    CompositeLogger logger1 = viewModelCImpl.singletonCImpl.createCrashReporter();
                    ConfigSnapshot configSnapshot = viewModelCImpl.singletonCImpl.appConfiguration.get();
                    DefaultVersionFlags deviceSdkInfo = new DefaultVersionFlags();
                    // checkNotNullParameter throws NullPointerException, naming appConfiguration,
                    // when the provider returned null. SdkVersionGate is therefore never built
                    // over a null config; the gate pairs that config with a new
                    // DefaultVersionFlags.
                    Intrinsics.checkNotNullParameter(configSnapshot, "appConfiguration");
                    SdkVersionGate sdkVersionGate = new SdkVersionGate(configSnapshot, deviceSdkInfo);
                    PreferencesRepositoryImpl preferencesRepository1 = viewModelCImpl.singletonCImpl.createSubscriptionRepository();
                    SetupRepository setupRepository = viewModelCImpl.singletonCImpl.sessionController.get();
                    CyveDexManager cyveDexManager = viewModelCImpl.singletonCImpl.discountEligibility.get();
                    AvatarSyncer avatarSyncer = new AvatarSyncer(appServices, oracleClient, logger1, sdkVersionGate, preferencesRepository1, setupRepository, cyveDexManager);
                    // The FeatureFlagsManager comes from createCacheManager(), and the sketch
                    // repository wraps the pushNotifications service. Both go to the view model
                    // directly, separate from anything inside AvatarSyncer.
                    FeatureFlagsManager featureFlagsManager = AppComponent.createCacheManager(this.singletonCImpl);
                    Sketch2ImageService sketch2ImageService = this.viewModelCImpl.singletonCImpl.pushNotifications.get();
                    SketchRepository sketchRepository = new SketchRepository(sketch2ImageService);
                    IsNetworkConnectionActiveUseCaseImpl networkConnectionCheck = this.singletonCImpl.createNetworkMonitor();
                    return (T) new AppSetupViewModel(logger, navigator, preferencesRepository, avatarSyncer, featureFlagsManager, sketchRepository, networkConnectionCheck);
                }
                case 2: {
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    // The networkFactory value is cast to ScreenController, and a value of any
                    // other type throws ClassCastException here. Cases 3, 4 and 15 make the same
                    // cast.
                    ScreenController screenController = (ScreenController) this.singletonCImpl.networkFactory.get();
                    // Two featureFlags.get() calls feed two use cases. resultFetcher goes into the
                    // details use case and resultFetcher1 into the consumable-id use case, and
                    // neither fetcher reaches the view model directly.
                    ResultFetcher resultFetcher = this.singletonCImpl.featureFlags.get();
                    GetCyveDexDetailsUseCaseImpl getCyveDexDetailsUseCase = new GetCyveDexDetailsUseCaseImpl(resultFetcher);
                    GetConsumableDetailsUseCaseImpl getConsumableDetailsUseCase = AppComponent.createAccountSync(this.singletonCImpl);
                    ResultFetcher resultFetcher1 = this.singletonCImpl.featureFlags.get();
                    GetCyveDexConsumableIdUseCaseImpl getCyveDexConsumableIdUseCase = new GetCyveDexConsumableIdUseCaseImpl(resultFetcher1);
                    GetCanGenerateQualabexUseCaseImpl canGenerateQualabex = this.singletonCImpl.createRatingController();
                    UpgradeRepository upgradeRepository = this.singletonCImpl.createDeviceInfo();
                    SetupRepository setupRepository = this.singletonCImpl.sessionController.get();
                    CyveDexManager cyveDexManager = this.singletonCImpl.discountEligibility.get();
                    GetMaxDailyDreamboothTagGenerationsUseCaseImpl maxDailyTagGenerations = this.singletonCImpl.createRatingGate();
                    // The pack scheduler comes from createSecureStorage() and the training
                    // reminder factory from createDeviceStorage(). Cases 12, 15 and 26 take the
                    // same pair in the same relative order.
                    PackNotificationScheduler packNotificationScheduler = AppComponent.createSecureStorage(this.singletonCImpl);
                    TrainingReminderNotificationFactory trainingReminderNotificationFactory = this.singletonCImpl.createDeviceStorage();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    return (T) new CyveDexDetailsViewModel(savedStateHandle, navigator, screenController, getCyveDexDetailsUseCase, getConsumableDetailsUseCase, getCyveDexConsumableIdUseCase, canGenerateQualabex, upgradeRepository, setupRepository, cyveDexManager, maxDailyTagGenerations, packNotificationScheduler, trainingReminderNotificationFactory, logger);
                }
                case 3: {
                    // The first ten arguments match case 4 in the same order: handle, paywall
                    // type, location mapper, purchase store, paywall repository, navigator, screen
                    // controller, logger, paywall screen use case and adsHandler. After these, the
                    // two cases differ. This one adds purchasable subscription details, consumable
                    // details, a rating gate and a reset use case.
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    GetPaywallTypeUseCaseImpl getPaywallTypeUseCase = this.singletonCImpl.createAppVersionRepository();
                    PaywallLocationCodeMapper paywallLocationCodeMapper = this.singletonCImpl.createAppUpdateRepository();
                    PurchaseRepository purchaseRepository = this.singletonCImpl.keyValueStore.get();
                    PaywallRepositoryImpl paywallRepository = this.singletonCImpl.createPreferencesRepository();
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    ScreenController screenController = (ScreenController) this.singletonCImpl.networkFactory.get();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    PaywallScreenUseCase paywallScreenUseCase = this.singletonCImpl.reviewManager.get();
                    SetShouldHideBottomNavigationBarUseCase adsHandler = this.singletonCImpl.adsHandler.get();
                    GetPurchasableSubscriptionDetailsUseCaseImpl getPurchasableSubscriptionDetails = AppComponent.createLifecycleHandler(this.singletonCImpl);
                    GetConsumableDetailsUseCaseImpl getConsumableDetailsUseCase = AppComponent.createAccountSync(this.singletonCImpl);
                    GetMaxDailyDreamboothTagGenerationsUseCaseImpl maxDailyTagGenerations = this.singletonCImpl.createRatingGate();
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    // ResetDreamboothFlowCountUseCase gets its own integrity repository, rating
                    // gate and user config. maxDailyTagGenerations1 comes from a separate
                    // createRatingGate() call from maxDailyTagGenerations, which goes to the view
                    // model directly.
                    QualabexRepositoryImpl qualabexRepository = viewModelCImpl.singletonCImpl.createIntegrityRepository();
                    GetMaxDailyDreamboothTagGenerationsUseCaseImpl maxDailyTagGenerations1 = viewModelCImpl.singletonCImpl.createRatingGate();
                    UserConfigProvider userConfig = viewModelCImpl.singletonCImpl.createUserConfig();
                    ResetDreamboothFlowCountUseCase resetDreamboothFlowCount = new ResetDreamboothFlowCountUseCase(qualabexRepository, maxDailyTagGenerations1, userConfig);
                    return (T) new ConsumableAndSubscriptionPaywallViewModel(savedStateHandle, getPaywallTypeUseCase, paywallLocationCodeMapper, purchaseRepository, paywallRepository, navigator, screenController, logger, paywallScreenUseCase, adsHandler, getPurchasableSubscriptionDetails, getConsumableDetailsUseCase, maxDailyTagGenerations, resetDreamboothFlowCount);
                }
                case 4: {
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    GetPaywallTypeUseCaseImpl getPaywallTypeUseCase = this.singletonCImpl.createAppVersionRepository();
                    PaywallLocationCodeMapper paywallLocationCodeMapper = this.singletonCImpl.createAppUpdateRepository();
                    PurchaseRepository purchaseRepository = this.singletonCImpl.keyValueStore.get();
                    PaywallRepositoryImpl paywallRepository = this.singletonCImpl.createPreferencesRepository();
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    ScreenController screenController = (ScreenController) this.singletonCImpl.networkFactory.get();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    PaywallScreenUseCase paywallScreenUseCase = this.singletonCImpl.reviewManager.get();
                    SetShouldHideBottomNavigationBarUseCase adsHandler = this.singletonCImpl.adsHandler.get();
                    GetConsumableDetailsUseCaseImpl getConsumableDetailsUseCase = AppComponent.createAccountSync(this.singletonCImpl);
                    // Unlike case 3, this view model takes an UpgradeRepository and a preferences
                    // repository after the consumable details. It takes neither a reset use case
                    // nor purchasable subscription details.
                    UpgradeRepository upgradeRepository = this.singletonCImpl.createDeviceInfo();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    GetMaxDailyDreamboothTagGenerationsUseCaseImpl maxDailyTagGenerations = this.singletonCImpl.createRatingGate();
                    return (T) new ConsumablePaywallViewModel(savedStateHandle, getPaywallTypeUseCase, paywallLocationCodeMapper, purchaseRepository, paywallRepository, navigator, screenController, logger, paywallScreenUseCase, adsHandler, getConsumableDetailsUseCase, upgradeRepository, preferencesRepository, maxDailyTagGenerations);
                }
                case 5: {
                    // ExploreViewModel takes the navigator, the featureFlags result fetcher, the
                    // adsConsentProvider value typed as an EventFlowProvider, and a logger. Case
                    // 26 also reads that provider as an EventFlowProvider, while case 12 reads it
                    // as an AdsConsentProvider.
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    ResultFetcher resultFetcher = this.singletonCImpl.featureFlags.get();
                    EventFlowProvider eventFlowProvider = this.singletonCImpl.adsConsentProvider.get();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    return (T) new ExploreViewModel(navigator, resultFetcher, eventFlowProvider, logger);
                }
                case 6: {
                    // FeatureFlagsViewModel needs only the flags manager from createCacheManager()
                    // and the navigator. Cases 1, 14 and 20 use the same factory for their flags
                    // manager.
                    FeatureFlagsManager featureFlagsManager = AppComponent.createCacheManager(this.singletonCImpl);
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    return (T) new FeatureFlagsViewModel(featureFlagsManager, navigator);
                }
                case 7: {
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    TextToImageRepositoryImpl textToImageRepository = AppComponent.createSubscriptionClient(this.singletonCImpl);
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    AIImageRepositoryImpl aiImageRepository = this.viewModelCImpl.singletonCImpl.createAdsPreferences();
                    // imageHistoryProvider wraps one createAdsPreferences() repository.
                    // CanGenerateUseCase below is built over a second one, together with a
                    // settings limit provider and an UpgradeRepository.
                    AiImageRepositoryProvider imageHistoryProvider = new AiImageRepositoryProvider(aiImageRepository);
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    AIImageRepositoryImpl aiImageRepository1 = viewModelCImpl.singletonCImpl.createAdsPreferences();
                    SettingsSnapshot settingsSnapshot = viewModelCImpl.singletonCImpl.userSettings.get();
                    SettingsLimitProvider settingsLimitProvider = new SettingsLimitProvider(settingsSnapshot);
                    UpgradeRepository upgradeRepository = viewModelCImpl.singletonCImpl.createDeviceInfo();
                    CanGenerateUseCase canGenerateUseCase = new CanGenerateUseCase(aiImageRepository1, settingsLimitProvider, upgradeRepository);
                    // A second userSettings read makes settingsLimitProvider1, which
                    // PaywallManager pairs with the can-generate use case. The first limit
                    // provider is held only inside that use case.
                    SettingsSnapshot settingsSnapshot1 = this.viewModelCImpl.singletonCImpl.userSettings.get();
                    SettingsLimitProvider settingsLimitProvider1 = new SettingsLimitProvider(settingsSnapshot1);
                    ViewModelCImpl viewModelCImpl1 = this.viewModelCImpl;
                    viewModelCImpl1.getClass();
                    DigestProcessor digestProcessor = AppComponent.createAnalyticsEvents(viewModelCImpl1.singletonCImpl);
                    FileStore fileStore = viewModelCImpl1.createFileStore();
                    TextToImageRepositoryImpl textToImageRepository1 = AppComponent.createSubscriptionClient(viewModelCImpl1.singletonCImpl);
                    ImageReaderProvider imageReaderProvider = viewModelCImpl1.createImageReaderProvider();
                    // The sketch upload use case has the same four kinds of parts as the helper in
                    // createViewModelDependencies(): analytics events, file store, client and
                    // reader. Each part is built here through its own calls.
                    StartSketchUploadUseCaseImpl startSketchUploadUseCase = new StartSketchUploadUseCaseImpl(digestProcessor, fileStore, textToImageRepository1, imageReaderProvider);
                    AppComponent appComponent = this.singletonCImpl;
                    AIImageRepositoryImpl aiImageRepository2 = appComponent.createAdsPreferences();
                    ActionHandler actionHandler = appComponent.hooksRepository.get();
                    PaywallManager paywallManager = new PaywallManager(canGenerateUseCase, settingsLimitProvider1);
                    ShouldShowPaywallUseCase shouldShowPaywallUseCase = AppComponent.createGameController(this.singletonCImpl);
                    SetShouldHideBottomNavigationBarUseCase adsHandler = this.singletonCImpl.adsHandler.get();
                    // The same preferencesRepository fills the fourth and seventh parameters, and
                    // the same textToImageRepository fills the third and eighth. State held in
                    // either object is therefore seen through both of its parameters.
                    return (T) new HomeViewModel(navigator, logger, textToImageRepository, preferencesRepository, imageHistoryProvider, startSketchUploadUseCase, preferencesRepository, textToImageRepository, paywallManager, shouldShowPaywallUseCase, adsHandler);
                }
                case 8: {
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    ActionHandler actionHandler = this.singletonCImpl.hooksRepository.get();
                    // InAppSurveyActionSource wraps the ActionHandler from hooksRepository. The
                    // view model receives it after the navigator and a logger.
                    InAppSurveyActionSource inAppSurveyActionSource = new InAppSurveyActionSource(actionHandler);
                    return (T) new InAppSurveyViewModel(navigator, logger, inAppSurveyActionSource);
                }
                case 9: {
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    // FenbeTixViewModel receives three objects built from the same four kinds of
                    // parts. SketchTaskErrorHolder comes from the lines here,
                    // StartFenbetixUseCaseImpl from the static helper and StartRemovalUseCaseImpl
                    // from the lines after. Each holds its own file store, client and image
                    // reader. A fourth client from createSubscriptionClient() goes to the view
                    // model directly.
                    SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
                    DigestProcessor digestProcessor = AppComponent.createAnalyticsEvents(viewModelCImpl.singletonCImpl);
                    FileStore fileStore = viewModelCImpl.createFileStore();
                    TextToImageRepositoryImpl textToImageRepository = AppComponent.createSubscriptionClient(viewModelCImpl.singletonCImpl);
                    ImageReaderProvider imageReaderProvider = viewModelCImpl.createImageReaderProvider();
                    SketchTaskErrorHolder sketchTaskErrorHolder = new SketchTaskErrorHolder(digestProcessor, fileStore, textToImageRepository, imageReaderProvider);
                    StartFenbetixUseCaseImpl startFenbetixUseCase = ViewModelCImpl.createViewModelDependencies(this.viewModelCImpl);
                    ViewModelCImpl viewModelCImpl1 = this.viewModelCImpl;
                    viewModelCImpl1.getClass();
                    DigestProcessor digestProcessor1 = AppComponent.createAnalyticsEvents(viewModelCImpl1.singletonCImpl);
                    FileStore fileStore1 = viewModelCImpl1.createFileStore();
                    TextToImageRepositoryImpl textToImageRepository1 = AppComponent.createSubscriptionClient(viewModelCImpl1.singletonCImpl);
                    ImageReaderProvider imageReaderProvider1 = viewModelCImpl1.createImageReaderProvider();
                    StartRemovalUseCaseImpl startRemovalUseCase = new StartRemovalUseCaseImpl(digestProcessor1, fileStore1, textToImageRepository1, imageReaderProvider1);
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    TextToImageRepositoryImpl textToImageRepository2 = AppComponent.createSubscriptionClient(this.singletonCImpl);
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    // appConfiguration is read through viewModelCImpl.singletonCImpl, which is the
                    // same app component as singletonCImpl. The snapshot therefore comes from the
                    // same provider the other cases read.
                    ConfigSnapshot configSnapshot = this.viewModelCImpl.singletonCImpl.appConfiguration.get();
                    return (T) new FenbeTixViewModel(savedStateHandle, sketchTaskErrorHolder, startFenbetixUseCase, startRemovalUseCase, navigator, textToImageRepository2, logger, preferencesRepository, configSnapshot);
                }
                case 10: {
                    // LegalViewModel receives the pushNotifications service five times: three times
                    // as it is and twice through wrappers. Each one comes from its own
                    // get() call on the provider.
                    Sketch2ImageService sketch2ImageService = this.singletonCImpl.pushNotifications.get();
                    Sketch2ImageService sketch2ImageService1 = this.viewModelCImpl.singletonCImpl.pushNotifications.get();
                    Sketch2ImageService sketch2ImageService2 = this.viewModelCImpl.singletonCImpl.pushNotifications.get();
                    Sketch2ImageService sketch2ImageService3 = this.viewModelCImpl.singletonCImpl.pushNotifications.get();
                    LegalRequirementsRepository serviceWrapper = new LegalRequirementsRepository(sketch2ImageService3);
                    Sketch2ImageService sketch2ImageService4 = this.viewModelCImpl.singletonCImpl.pushNotifications.get();
                    SketchRepository sketchRepository = new SketchRepository(sketch2ImageService4);
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    // Argument order matters because the first three parameters share one type.
                    // sketch2ImageService, sketch2ImageService1 and sketch2ImageService2 go there
                    // in that order, followed by the legal wrapper and the sketch repository.
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    return (T) new LegalViewModel(sketch2ImageService, sketch2ImageService1, sketch2ImageService2, serviceWrapper, sketchRepository, navigator, savedStateHandle, logger, preferencesRepository);
                }
                case 11: {
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    ContentResolver resolver = viewModelCImpl.singletonCImpl.getContentResolver2();
                    // Two screenshot repositories are built, each from its own content resolver
                    // read, new DeviceSdkInfo and logger. The first backs ScreenshotDetector and
                    // the second backs ScreenshotMonitor, so the two wrappers never share a
                    // repository object.
                    DeviceSdkInfo deviceSdkInfo = new DeviceSdkInfo();
                    CompositeLogger logger = viewModelCImpl.singletonCImpl.createCrashReporter();
                    ScreenshotRepositoryImpl contentUriReader = new ScreenshotRepositoryImpl(resolver, deviceSdkInfo, logger);
                    ScreenshotDetector activityPermissionChecker = new ScreenshotDetector(contentUriReader);
                    ViewModelCImpl viewModelCImpl1 = this.viewModelCImpl;
                    ContentResolver resolver1 = viewModelCImpl1.singletonCImpl.getContentResolver2();
                    DeviceSdkInfo deviceSdkInfo1 = new DeviceSdkInfo();
                    CompositeLogger logger1 = viewModelCImpl1.singletonCImpl.createCrashReporter();
                    ScreenshotRepositoryImpl contentUriReader1 = new ScreenshotRepositoryImpl(resolver1, deviceSdkInfo1, logger1);
                    ScreenshotMonitor intentResolver = new ScreenshotMonitor(contentUriReader1);
                    // dialogRouter supplies the NavigationRoute and screenStateHolder supplies the
                    // ScreenStateHolder. Both are passed after the two screenshot wrappers.
                    NavigationRoute navigationRoute = this.singletonCImpl.dialogRouter.get();
                    ScreenStateHolder routeMapper = this.singletonCImpl.screenStateHolder.get();
                    // Of the three loggers made in this case, only logger2 reaches the view model
                    // directly. The other two stay inside the screenshot repositories.
                    CompositeLogger logger2 = this.singletonCImpl.createCrashReporter();
                    return (T) new MainActivityViewModel(navigator, activityPermissionChecker, intentResolver, navigationRoute, routeMapper, logger2);
                }
                case 12: {
                    // The adsHandler value is taken as a CounterFlowProvider here, while cases 3,
                    // 4, 7, 15 and 26 take it as the SetShouldHideBottomNavigationBarUseCase it is.
                    CounterFlowProvider counterFlowProvider = this.singletonCImpl.adsHandler.get();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    CyveDexManager cyveDexManager = this.singletonCImpl.discountEligibility.get();
                    PackNotificationScheduler packNotificationScheduler = AppComponent.createSecureStorage(this.singletonCImpl);
                    TrainingReminderNotificationFactory trainingReminderNotificationFactory = this.singletonCImpl.createDeviceStorage();
                    // The value is typed AdsConsentProvider here, while cases 5 and 26 take the
                    // same provider's value as an EventFlowProvider.
                    AdsConsentProvider consentFlowProvider = this.singletonCImpl.adsConsentProvider.get();
                    return (T) new MainScreenViewModel(counterFlowProvider, preferencesRepository, navigator, cyveDexManager, packNotificationScheduler, trainingReminderNotificationFactory, consentFlowProvider);
                }
                case 13: {
                    // OnboardingGetStartedViewModel takes only the navigator, a logger and a
                    // preferences repository. Cases 19 and 20 use the same three plus the handle.
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    return (T) new OnboardingGetStartedViewModel(navigator, logger, preferencesRepository);
                }
                case 14: {
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    // The ShouldShowPaywallUseCase comes from createGameController(), the same
                    // factory cases 7 and 26 use. Here it sits between the preferences repository
                    // and the feature flags manager in the argument list.
                    ShouldShowPaywallUseCase shouldShowPaywallUseCase = AppComponent.createGameController(this.singletonCImpl);
                    FeatureFlagsManager featureFlagsManager = AppComponent.createCacheManager(this.singletonCImpl);
                    Sketch2ImageService sketch2ImageService = this.viewModelCImpl.singletonCImpl.pushNotifications.get();
                    ConfigSnapshot configSnapshot = this.singletonCImpl.appConfiguration.get();
                    return (T) new OnboardingQualabexViewModel(navigator, logger, preferencesRepository, shouldShowPaywallUseCase, featureFlagsManager, configSnapshot);
                }
                case 15: {
                    // This is the widest case. The location mapper from
                    // createAppUpdateRepository() fills both the fifth and the tenth parameters. A
                    // separate mapper, paywallLocationCodeMapper1, is made only for the price
                    // resolver facade.
                    GetPurchasableSubscriptionDetailsUseCaseImpl getPurchasableSubscriptionDetails = AppComponent.createLifecycleHandler(this.singletonCImpl);
                    PurchaseRepository purchaseRepository = this.singletonCImpl.keyValueStore.get();
                    PaywallRepositoryImpl paywallRepository = this.singletonCImpl.createPreferencesRepository();
                    SettingsSnapshot settingsSnapshot = this.singletonCImpl.userSettings.get();
                    AppComponent appComponent = this.singletonCImpl;
                    CompositeLogger logger = appComponent.createCrashReporter();
                    SettingsSnapshot settingsSnapshot1 = appComponent.userSettings.get();
                    AppComponent appComponent1 = this.singletonCImpl;
                    PurchaseRepository purchaseRepository1 = appComponent1.keyValueStore.get();
                    CompositeLogger logger1 = appComponent1.createCrashReporter();
                    // GetActiveSubscriptionDetailsUseCaseImpl is built over its own keyValueStore
                    // read and logger. It is separate from purchaseRepository, which the view
                    // model receives directly as its second argument.
                    GetActiveSubscriptionDetailsUseCaseImpl getActiveSubscriptionDetails = new GetActiveSubscriptionDetailsUseCaseImpl(purchaseRepository1, logger1);
                    PackNotificationScheduler packNotificationScheduler = AppComponent.createSecureStorage(this.singletonCImpl);
                    TrainingReminderNotificationFactory trainingReminderNotificationFactory = this.singletonCImpl.createDeviceStorage();
                    GetPaywallTypeUseCaseImpl getPaywallType = this.singletonCImpl.createAppVersionRepository();
                    PaywallLocationCodeMapper paywallLocationCodeMapper = this.singletonCImpl.createAppUpdateRepository();
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    ConfigSnapshot configSnapshot = this.singletonCImpl.appConfiguration.get();
                    SettingsSnapshot settingsSnapshot2 = this.singletonCImpl.userSettings.get();
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    ScreenController screenController = (ScreenController) this.singletonCImpl.networkFactory.get();
                    CompositeLogger logger2 = this.singletonCImpl.createCrashReporter();
                    PaywallScreenUseCase paywallScreenUseCase = this.singletonCImpl.reviewManager.get();
                    AppComponent appComponent2 = this.singletonCImpl;
                    SettingsSnapshot settingsSnapshot3 = appComponent2.userSettings.get();
                    PaywallLocationCodeMapper paywallLocationCodeMapper1 = appComponent2.createAppUpdateRepository();
                    // The price resolver facade combines a userSettings snapshot with a location
                    // mapper, each obtained through its own call on appComponent2.
                    PaywallPriceResolverFacade paywallPriceResolverFacade = new PaywallPriceResolverFacade(settingsSnapshot3, paywallLocationCodeMapper1);
                    // provideMonopoly() supplies the BillingRepository. adsHandler, the
                    // can-generate use case and the rating gate then close the argument list in
                    // that order.
                    BillingRepository billingRepository = this.singletonCImpl.provideMonopoly();
                    SetShouldHideBottomNavigationBarUseCase adsHandler = this.singletonCImpl.adsHandler.get();
                    GetCanGenerateQualabexUseCaseImpl canGenerateQualabex = this.singletonCImpl.createRatingController();
                    GetMaxDailyDreamboothTagGenerationsUseCaseImpl maxDailyTagGenerations = this.singletonCImpl.createRatingGate();
                    // Its 22 arguments are matched by position. settingsSnapshot2 goes to the view
                    // model directly. The other userSettings reads reach it only through
                    // the price resolver facade.
                    return (T) new PaywallViewModel(getPurchasableSubscriptionDetails, purchaseRepository, paywallRepository, settingsSnapshot, paywallLocationCodeMapper, getActiveSubscriptionDetails, packNotificationScheduler, new migration.AndroidContextProvider(provideContext(this.singletonCImpl.module)), getPaywallType, paywallLocationCodeMapper, savedStateHandle, configSnapshot, settingsSnapshot2, navigator, screenController, logger2, paywallScreenUseCase, paywallPriceResolverFacade, billingRepository, adsHandler, canGenerateQualabex, maxDailyTagGenerations);
                }
                case 16: {
                    AppComponent appComponent = this.singletonCImpl;
                    // Calling getClass() on the app component throws NullPointerException if it is
                    // null, before the preference store is read. The same check runs again below,
                    // before the second repository is built.
                    appComponent.getClass();
                    KeyValueStore keyValueStore = appComponent.reminiPreferenceDataStore.get();
                    CompositeLogger logger = appComponent.createCrashReporter();
                    // Two separate JalraLixRepositoryImpl instances are built over values
                    // from the preference data store provider. One feeds CurrentTimeProvider and
                    // the other feeds SettingsAdapter. Anything one must see from the other has to
                    // pass through the store, because the repository objects are distinct.
                    JalraLixRepositoryImpl jalraLixRepository = new JalraLixRepositoryImpl(keyValueStore, logger);
                    CurrentTimeProvider currentTimeProvider = new CurrentTimeProvider(jalraLixRepository);
                    AppComponent appComponent1 = this.singletonCImpl;
                    appComponent1.getClass();
                    KeyValueStore keyValueStore1 = appComponent1.reminiPreferenceDataStore.get();
                    CompositeLogger logger1 = appComponent1.createCrashReporter();
                    JalraLixRepositoryImpl jalraLixRepository1 = new JalraLixRepositoryImpl(keyValueStore1, logger1);
                    SettingsAdapter settingsAdapter = new SettingsAdapter(jalraLixRepository1);
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    return (T) new SetJalraLixViewModel(currentTimeProvider, settingsAdapter, navigator);
                }
                case 17: {
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    // Two UpgradeRepository values are made here. upgradeRepository goes straight
                    // to the view model, while upgradeRepository1 goes only into
                    // ShouldShowUpgradeToProUseCaseImpl.
                    UpgradeRepository upgradeRepository = this.singletonCImpl.createDeviceInfo();
                    AppComponent appComponent = this.singletonCImpl;
                    PurchaseRepository purchaseRepository = appComponent.keyValueStore.get();
                    CompositeLogger logger1 = appComponent.createCrashReporter();
                    GetActiveSubscriptionDetailsUseCaseImpl getActiveSubscriptionDetails = new GetActiveSubscriptionDetailsUseCaseImpl(purchaseRepository, logger1);
                    // supportChatStarter supplies the StringTask. settingsConfigMapper is a
                    // UserSettings built over the appConfiguration snapshot, not over the
                    // userSettings provider.
                    StringTask stringTask = this.singletonCImpl.supportChatStarter.get();
                    ConfigSnapshot configSnapshot = this.viewModelCImpl.singletonCImpl.appConfiguration.get();
                    UserSettings settingsConfigMapper = new UserSettings(configSnapshot);
                    UpgradeRepository upgradeRepository1 = this.singletonCImpl.createDeviceInfo();
                    ShouldShowUpgradeToProUseCaseImpl shouldShowUpgradeToPro = new ShouldShowUpgradeToProUseCaseImpl(upgradeRepository1);
                    return (T) new SettingsViewModel(navigator, logger, upgradeRepository, getActiveSubscriptionDetails, stringTask, settingsConfigMapper, shouldShowUpgradeToPro);
                }
                case 18: {
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
                    // Uses the same static helper as case 9, so SketchToImageViewModel gets a
                    // StartFenbetixUseCaseImpl with its own file store, client and reader. A
                    // separate client from createSubscriptionClient() goes to the view model
                    // directly.
                    StartFenbetixUseCaseImpl startFenbetixUseCase = ViewModelCImpl.createViewModelDependencies(viewModelCImpl);
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    TextToImageRepositoryImpl textToImageRepository = AppComponent.createSubscriptionClient(this.singletonCImpl);
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    return (T) new SketchToImageViewModel(savedStateHandle, startFenbetixUseCase, navigator, textToImageRepository, logger, preferencesRepository);
                }
                case 19: {
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    // TutorialSketch2ImgViewModel gets the handle, a logger, the navigator and a
                    // preferences repository. Case 20 takes the same four in the same order and
                    // adds a feature flags manager.
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    return (T) new TutorialSketch2ImgViewModel(savedStateHandle, logger, navigator, preferencesRepository);
                }
                case 20: {
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    FeatureFlagsManager featureFlagsManager = AppComponent.createCacheManager(this.singletonCImpl);
                    return (T) new TutorialText2ImgViewModel(savedStateHandle, logger, navigator, preferencesRepository, featureFlagsManager);
                }
                case 21: {
                    // Only three inputs, passed in this argument order: the navigator, the
                    // discountEligibility manager and the handle.
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    CyveDexManager cyveDexManager = this.singletonCImpl.discountEligibility.get();
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    return (T) new QualabexAvatarInfoViewModel(navigator, cyveDexManager, savedStateHandle);
                }
                case 22: {
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    // QualabexGenerationFinishedViewModel repeats much of case 0. It has a URI
                    // factory, saved and shared use cases each over its own counter, and a remote
                    // images repository, but only one DeleteUriUseCaseImpl.
                    UriFactoryImpl uriFactory = this.viewModelCImpl.createUriFactory();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    CompositeLogger logger1 = viewModelCImpl.singletonCImpl.createCrashReporter();
                    QualabexRepositoryImpl qualabexRepository = viewModelCImpl.singletonCImpl.createIntegrityRepository();
                    SavedAvatarImagesCounter qualabexRepositoryWrapper = new SavedAvatarImagesCounter(qualabexRepository);
                    OnImageSavedUseCase onImageSavedUseCase = new OnImageSavedUseCase(logger1, qualabexRepositoryWrapper);
                    ViewModelCImpl viewModelCImpl1 = this.viewModelCImpl;
                    CompositeLogger logger2 = viewModelCImpl1.singletonCImpl.createCrashReporter();
                    QualabexRepositoryImpl qualabexRepository1 = viewModelCImpl1.singletonCImpl.createIntegrityRepository();
                    SavedAvatarImagesCounter qualabexRepositoryWrapper1 = new SavedAvatarImagesCounter(qualabexRepository1);
                    OnImageSharedUseCase onImageSharedUseCase = new OnImageSharedUseCase(logger2, qualabexRepositoryWrapper1);
                    RemoteImagesRepositoryImpl remoteImagesRepository = this.viewModelCImpl.createRemoteImagesRepository();
                    AppComponent appComponent = this.singletonCImpl;
                    ContentResolver resolver = appComponent.getContentResolver2();
                    CompositeLogger logger3 = appComponent.createCrashReporter();
                    DeleteUriUseCaseImpl deleteUriUseCase = new DeleteUriUseCaseImpl(resolver, logger3);
                    // upgradeRepository goes to the view model. upgradeRepository1 goes, with a
                    // userSettings snapshot, into ShouldBlurImageUseCase, and case 26 builds the
                    // blur use case the same way.
                    UpgradeRepository upgradeRepository = this.singletonCImpl.createDeviceInfo();
                    ViewModelCImpl viewModelCImpl2 = this.viewModelCImpl;
                    UpgradeRepository upgradeRepository1 = viewModelCImpl2.singletonCImpl.createDeviceInfo();
                    SettingsSnapshot settingsSnapshot = viewModelCImpl2.singletonCImpl.userSettings.get();
                    ShouldBlurImageUseCase shouldBlurImageUseCase = new ShouldBlurImageUseCase(upgradeRepository1, settingsSnapshot);
                    CyveDexManager cyveDexManager = this.singletonCImpl.discountEligibility.get();
                    return (T) new QualabexGenerationFinishedViewModel(savedStateHandle, navigator, uriFactory, preferencesRepository, logger, onImageSavedUseCase, onImageSharedUseCase, remoteImagesRepository, deleteUriUseCase, upgradeRepository, shouldBlurImageUseCase, cyveDexManager);
                }
                case 23: {
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    // getClass() throws NullPointerException if viewModelCImpl is null, before the
                    // upload use case's parts are made. That use case takes analytics events, a
                    // file store, an integrity repository and an image reader. It has the same
                    // shape as the sketch use cases, with the integrity repository in third place.
                    viewModelCImpl.getClass();
                    DigestProcessor digestProcessor = AppComponent.createAnalyticsEvents(viewModelCImpl.singletonCImpl);
                    FileStore fileStore = viewModelCImpl.createFileStore();
                    QualabexRepositoryImpl qualabexRepository = viewModelCImpl.singletonCImpl.createIntegrityRepository();
                    ImageReaderProvider imageReaderProvider = viewModelCImpl.createImageReaderProvider();
                    ImageUploadToFinetuneUseCaseImpl imageUploadToFinetuneUseCase = new ImageUploadToFinetuneUseCaseImpl(digestProcessor, fileStore, qualabexRepository, imageReaderProvider);
                    QualabexRepositoryImpl qualabexRepository1 = this.viewModelCImpl.singletonCImpl.createIntegrityRepository();
                    // The view model gets its own integrity repository, separate from the one inside
                    // the upload use case.
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    return (T) new QualabexPickImagesViewModel(navigator, imageUploadToFinetuneUseCase, qualabexRepository1, preferencesRepository, logger);
                }
                case 24: {
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    TextToImageRepositoryImpl textToImageRepository = AppComponent.createSubscriptionClient(this.singletonCImpl);
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    // Each input is fetched once and passed in the order built, with
                    // savedStateHandle in fourth place after the logger.
                    GetCanGenerateQualabexUseCaseImpl canGenerateQualabex = this.singletonCImpl.createRatingController();
                    QualabexRepositoryImpl qualabexRepository = this.singletonCImpl.createIntegrityRepository();
                    UserConfigProvider userConfig = this.singletonCImpl.createUserConfig();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    UpgradeRepository upgradeRepository = this.singletonCImpl.createDeviceInfo();
                    return (T) new QualabexPromptBuilderViewModel(navigator, textToImageRepository, logger, savedStateHandle, canGenerateQualabex, qualabexRepository, userConfig, preferencesRepository, upgradeRepository);
                }
                case 25: {
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    // QualabexSkipTrainingQueueViewModel needs only the navigator and the shared
                    // handle.
                    SavedStateHandle savedStateHandle = this.viewModelCImpl.savedStateHandle;
                    return (T) new QualabexSkipTrainingQueueViewModel(navigator, savedStateHandle);
                }
                case 26: {
                    // QualabexViewModel takes fourteen arguments in this order: navigator, logger,
                    // preferences repository, can-generate use case, user config, rating gate,
                    // pack scheduler, reminder factory, blur use case, setup repository,
                    // discountEligibility manager, saved use case, shared use case and review flow
                    // use case.
                    Navigator navigator = this.singletonCImpl.navigationManager.get();
                    TextToImageRepositoryImpl textToImageRepository = AppComponent.createSubscriptionClient(this.singletonCImpl);
                    QualabexRepositoryImpl qualabexRepository = this.singletonCImpl.createIntegrityRepository();
                    CompositeLogger logger = this.singletonCImpl.createCrashReporter();
                    PreferencesRepositoryImpl preferencesRepository = this.singletonCImpl.createSubscriptionRepository();
                    SetShouldHideBottomNavigationBarUseCase adsHandler = this.singletonCImpl.adsHandler.get();
                    EventFlowProvider eventFlowProvider = this.singletonCImpl.adsConsentProvider.get();
                    UriFactoryImpl uriFactory = this.viewModelCImpl.createUriFactory();
                    RemoteImagesRepositoryImpl remoteImagesRepository = this.viewModelCImpl.createRemoteImagesRepository();
                    AppComponent appComponent = this.singletonCImpl;
                    ContentResolver resolver = appComponent.getContentResolver2();
                    CompositeLogger logger1 = appComponent.createCrashReporter();
                    DeleteUriUseCaseImpl deleteUriUseCase = new DeleteUriUseCaseImpl(resolver, logger1);
                    ShouldShowPaywallUseCase shouldShowPaywallUseCase = AppComponent.createGameController(this.singletonCImpl);
                    GetCanGenerateQualabexUseCaseImpl canGenerateQualabex = this.singletonCImpl.createRatingController();
                    UpgradeRepository upgradeRepository = this.singletonCImpl.createDeviceInfo();
                    QualabexRepositoryImpl qualabexRepository1 = this.singletonCImpl.createIntegrityRepository();
                    UserConfigProvider userConfig = this.singletonCImpl.createUserConfig();
                    GetMaxDailyDreamboothTagGenerationsUseCaseImpl maxDailyTagGenerations = this.singletonCImpl.createRatingGate();
                    PackNotificationScheduler packNotificationScheduler = AppComponent.createSecureStorage(this.singletonCImpl);
                    TrainingReminderNotificationFactory trainingReminderNotificationFactory = this.singletonCImpl.createDeviceStorage();
                    ConfigSnapshot configSnapshot = this.viewModelCImpl.singletonCImpl.appConfiguration.get();
                    ViewModelCImpl viewModelCImpl = this.viewModelCImpl;
                    QualabexRepositoryImpl qualabexRepository2 = viewModelCImpl.singletonCImpl.createIntegrityRepository();
                    // The image count use case gets qualabexRepository2 from its own
                    // createIntegrityRepository() call, not the qualabexRepository passed to the
                    // view model.
                    GetSavedDreamboothImagesAmountUseCaseImpl getSavedDreamboothImagesAmount = new GetSavedDreamboothImagesAmountUseCaseImpl(qualabexRepository2);
                    ConfigSnapshot configSnapshot1 = viewModelCImpl.singletonCImpl.appConfiguration.get();
                    AppServices appServices = viewModelCImpl.singletonCImpl.ramen.get();
                    // checkNotNullParameter throws NullPointerException, naming ramen, when the
                    // provider gives null. getGimmeFive() is therefore never called on a null
                    // reference.
                    Intrinsics.checkNotNullParameter(appServices, "ramen");
                    OracleListener oracleListener = appServices.getGimmeFive();
                    // checkNotNullFromProvides throws NullPointerException if getGimmeFive()
                    // returns null, so TriggerReviewFlowUseCaseImpl always receives a non-null
                    // listener.
                    Preconditions.checkNotNullFromProvides(oracleListener);
                    // The review flow use case combines the saved-images count use case, a second
                    // appConfiguration snapshot (configSnapshot1) and that listener.
                    TriggerReviewFlowUseCaseImpl triggerReviewFlow = new TriggerReviewFlowUseCaseImpl(getSavedDreamboothImagesAmount, configSnapshot1, oracleListener);
                    ViewModelCImpl viewModelCImpl1 = this.viewModelCImpl;
                    CompositeLogger logger2 = viewModelCImpl1.singletonCImpl.createCrashReporter();
                    QualabexRepositoryImpl qualabexRepository3 = viewModelCImpl1.singletonCImpl.createIntegrityRepository();
                    // As in cases 0 and 22, the saved and shared use cases each get their own
                    // logger, and each gets its own integrity repository inside its own
                    // SavedAvatarImagesCounter.
                    SavedAvatarImagesCounter qualabexRepositoryWrapper1 = new SavedAvatarImagesCounter(qualabexRepository3);
                    OnImageSavedUseCase onImageSavedUseCase = new OnImageSavedUseCase(logger2, qualabexRepositoryWrapper1);
                    ViewModelCImpl viewModelCImpl2 = this.viewModelCImpl;
                    CompositeLogger logger3 = viewModelCImpl2.singletonCImpl.createCrashReporter();
                    QualabexRepositoryImpl qualabexRepository4 = viewModelCImpl2.singletonCImpl.createIntegrityRepository();
                    SavedAvatarImagesCounter qualabexRepositoryWrapper2 = new SavedAvatarImagesCounter(qualabexRepository4);
                    OnImageSharedUseCase onImageSharedUseCase = new OnImageSharedUseCase(logger3, qualabexRepositoryWrapper2);
                    ViewModelCImpl viewModelCImpl3 = this.viewModelCImpl;
                    UpgradeRepository upgradeRepository2 = viewModelCImpl3.singletonCImpl.createDeviceInfo();
                    SettingsSnapshot settingsSnapshot = viewModelCImpl3.singletonCImpl.userSettings.get();
                    ShouldBlurImageUseCase shouldBlurImage = new ShouldBlurImageUseCase(upgradeRepository2, settingsSnapshot);
                    SetupRepository setupRepository = this.singletonCImpl.sessionController.get();
                    CyveDexManager cyveDexManager = this.singletonCImpl.discountEligibility.get();
                    return (T) new QualabexViewModel(navigator, logger, preferencesRepository, canGenerateQualabex, userConfig, maxDailyTagGenerations, packNotificationScheduler, trainingReminderNotificationFactory, shouldBlurImage, setupRepository, cyveDexManager, onImageSavedUseCase, onImageSharedUseCase, triggerReviewFlow);
                }
                // Any switchId outside 0 to 26 reaches this branch and leaves the switch.
                default:
                    break;
            }
            int switchId = this.switchId;
            // The AssertionError carries switchId as its message. For example, a provider made
            // with index 27 fails with the message 27 when get() runs, not when the provider is
            // constructed.
            throw new AssertionError(switchId);
        }
    }
}
