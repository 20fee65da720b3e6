/*
 * Activity-scoped component that serves main-activity field injection and the data behind Hilt's
 * view-model factories. It holds the application and retained components and passes both into each
 * view-model builder it creates. injectMainActivity pulls each dependency from the application
 * component, through providers or factory methods, and writes it into the activity's fields.
 * getViewModelKeys builds a fixed table of view-model class names that
 * getHiltInternalFactoryFactory hands to Hilt together with a new view-model builder.
 */
package app.di;

import com.dormevan.remini.util.TheOneDeepLinkHelper;
import dagger.internal.LazyClassKeyMap;
import java.util.LinkedHashMap;
import java.util.Map;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import com.dormevan.remini.MainActivity;
import app.navigation.NavigationInterceptorImpl;

public final class ActivityComponentImpl extends ActivityComponentBase {

    /**
     * Source of every value that injectMainActivity assigns.
     */
    public final AppComponent applicationComponent;
    /**
     * Retained component passed on unchanged to each view-model builder.
     */
    public final SingletonComponentImpl singletonComponent;

    public ActivityComponentImpl(
            AppComponent applicationComponent,
            SingletonComponentImpl singletonComponent) {
        this.applicationComponent = applicationComponent;
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call rebuilds the key map and creates a new builder, so nothing is cached between
        // calls.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                getViewModelKeys(),
                new ViewModelComponentHolder(applicationComponent, singletonComponent));
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // Has 21 entries, which fill slots 6 to 26 of the 27-slot key array below.
        String[] vmNames = new String[] {
                "com.dormevan.remini.ui.featureflags.FeatureFlagsViewModel",
                "com.dormevan.remini.ui.home.HomeViewModel",
                "com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel",
                "com.dormevan.remini.ui.fenbetix.FenbeTixViewModel",
                "com.dormevan.remini.ui.legal.LegalViewModel",
                "com.dormevan.remini.MainActivityViewModel",
                "com.dormevan.remini.ui.main.MainScreenViewModel",
                "com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel",
                "com.dormevan.remini.ui.onboarding.qualabex.OnboardingQualabexViewModel",
                "com.dormevan.remini.ui.monetization.PaywallViewModel",
                "com.dormevan.remini.ui.jalralix.SetJalraLixViewModel",
                "com.dormevan.remini.ui.settings.SettingsViewModel",
                "com.dormevan.remini.ui.sketch2image.SketchToImageViewModel",
                "com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel",
                "com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel",
                "com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel",
                "com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel",
                "com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel",
                "com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel",
                "com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel",
                "com.dormevan.remini.ui.qualabex.QualabexViewModel"
        };

        // Size 27 equals the 6 names set directly plus the 21 copied from vmNames, so no slot
        // stays null.
        Object[] keys = new Object[27];
        keys[0] = "com.dormevan.remini.ui.airesult.AIResultViewModel";
        keys[1] = "com.dormevan.remini.ui.appsetup.AppSetupViewModel";
        keys[2] = "com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel";
        keys[3] = "com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel";
        keys[4] = "com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel";
        keys[5] = "com.dormevan.remini.ui.explore.viewmodels.ExploreViewModel";
        // Copies all 21 names, starting at index 6, right after the six entries written above.
        System.arraycopy(vmNames, 0, keys, 6, 21);
        // LinkedHashMap keeps the names in array order, and a repeated name would collapse into
        // one entry.
        Map<String, Boolean> keyMap = new LinkedHashMap<>();
        for (Object key : keys) {
            // Every class name gets the value true.
            keyMap.put((String) key, true);
        }
        // Turns the name-keyed map into the Class-keyed map that the return type needs.
        return LazyClassKeyMap.of(keyMap);
    }

    @Override
    public final void injectMainActivity(MainActivity activity) {
        // Provider-backed values come from get, while the crash reporter and the debug-info
        // provider come from factory calls that run on every injection.
        activity.navigationManager         = applicationComponent.navigator.get();
        // The cast fails with ClassCastException if the provider yields anything other than
        // NavigationInterceptorImpl.
        activity.newNavigationManager      = (NavigationInterceptorImpl) applicationComponent.navigationInterceptorProvider.get();
        activity.eventLogger               = applicationComponent.createCrashReporter();
        activity.monetizationManager       = applicationComponent.keyValueStore.get();
        activity.monetizationConfiguration = applicationComponent.userSettings.get();
        activity.navigationRouteManager    = applicationComponent.navigationRoute.get();
        // Static factory that is handed the application component instead of being called on it.
        activity.featureFlags              = AppComponent.createOracleDebugInfoProvider(applicationComponent);
        // Each injected activity gets its own deep-link helper.
        activity.resultHandler             = new TheOneDeepLinkHelper();
    }

    @Override
    public final ViewModelComponentHolder getViewModelComponentBuilder() {
        // Returns a new builder on each call, built from the same two components that
        // getHiltInternalFactoryFactory uses.
        return new ViewModelComponentHolder(applicationComponent, singletonComponent);
    }

}
