/*
 * Base activity that lazily owns Hilt's activity component manager and triggers field injection.
 * Its constructor registers a context-available callback, which later reads the injected flag and
 * calls generatedComponent. The view-model factory it supplies wraps the default factory with
 * Hilt's activity factory, falling back to a saved-state factory when needed.
 */
package app.di;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltActivityBase extends ComponentActivity implements GeneratedComponentManager {

    /**
     * Volatile so that a manager published by one thread is fully seen by threads that skip the
     * lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Written by the injection callback so the fields are injected only once per activity.
     */
    public boolean injected = false;

    public HiltActivityBase() {
        // Registered in the constructor so that injection runs as soon as the activity gets its
        // context.
        addOnContextAvailableListener(new ActivityInjectionCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking creates at most one manager even if several threads call this at
        // the same time.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        // The manager builds the activity component and then returns it on every call.
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        HiltActivityBase activity = this;
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        ActivityEntryPoint entryPoint = EntryPoints.get(
                activity,
                ActivityEntryPoint.class
        );
        InternalFactoryFactory handle = entryPoint.getHiltInternalFactoryFactory();

        // Extras are null when the activity has no intent.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        // Without a default factory, a saved-state factory is built from the application, this
        // activity and the intent extras.
        if (defaultFactory == null) {
            Application app = getApplication();
            defaultFactory = new SavedStateViewModelFactory(app, activity, bundle);
        }

        // Hilt's activity factory wraps the default factory.
        return DefaultViewModelFactories.getActivityFactory(activity, defaultFactory);
    }

}
