package app.di;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.r0_2;

import entrypoints.EntryPointAccessor;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;
import viewmodels.ViewModelFactory;

public abstract class HiltActivityBase extends ComponentActivity implements GeneratedComponentManager {

    /**
     * The field is volatile so the double-checked lazy init below publishes a fully built manager
     * to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltActivityBase() {
        // The injection itself is done by ActivityInjectionCallback, which receives this activity.
        s(new ActivityInjectionCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Re-checked under the lock so two threads racing past the first check create only
                // one manager.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final r0_2.b_2 f() {
        HiltActivityBase activity = this;
        r0_2.b_2 defaultFactory = super.f();
        ActivityEntryPoint entryPoint = (ActivityEntryPoint) EntryPointAccessor.get(
                ActivityEntryPoint.class,
                activity
        );
        InternalFactoryFactory handle = entryPoint.getInternalFactoryFactory();

        // The bundle is null when there is no intent or the intent carries no extras.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        // A fallback factory is built only when the parent provides none.
        if (defaultFactory == null) {
            Application app = handle.application;
            defaultFactory = new l0_2(app, activity, bundle);
        }

        // This wraps the default factory and limits it to the known view-model keys.
        return new ViewModelFactory(
                activity,
                bundle,
                handle.keySet,
                defaultFactory,
                handle.viewModelComponentBuilder);
    }

}
