/*
 * Base application that owns Hilt's application component manager and injects the application's
 * fields in onCreate. The component is created through a supplier that wraps this application in
 * an ApplicationContextModule.
 */
package app.di;

import android.app.Application;

import com.dormevan.remini.DawnApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManager {

    /**
     * The supplier runs when the manager first needs the component, and the manager then keeps the
     * result.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return new AppComponent(new ApplicationContextModule(HiltApplicationBase.this));
                }
            });

    public boolean initialized = false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The initialized guard stops a repeated onCreate from injecting again.
        if (!initialized) {
            initialized = true;
            DawnApp app = (DawnApp) this;
            ApplicationInjector injector = (ApplicationInjector) generatedComponent();
            // Injection happens before super.onCreate, so the fields are set before the
            // framework's application setup runs.
            injector.injectApplication(app);
        }
        super.onCreate();
    }
}
