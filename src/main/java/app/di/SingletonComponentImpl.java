/*
 * Retained-activity component that creates activity-component builders and supplies one retained
 * lifecycle object. That object comes from a DoubleCheck-wrapped provider, so every
 * getActivityRetainedLifecycle call on one component returns the same instance.
 */
package app.di;

import javax.inject.Provider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

public final class SingletonComponentImpl extends ActivityRetainedComponentBase {
    /**
     * Always refers to this instance, and is handed to the builders it creates.
     */
    public final SingletonComponentImpl selfReference;
    public final AppComponent applicationComponent;
    /**
     * DoubleCheck caches the first value from the inner provider.
     */
    public Provider componentProvider;

    public SingletonComponentImpl(AppComponent applicationComponent) {
        this.selfReference = this;
        this.applicationComponent = applicationComponent;
        this.componentProvider = DoubleCheck.provider(new ComponentProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast assumes the provider yields an ActivityRetainedLifecycle, which
        // RetainedLifecycleImpl is.
        return (ActivityRetainedLifecycle) componentProvider.get();
    }

    @Override
    public final ComponentPair activityComponentBuilder() {
        // Each call gets a new builder that shares this component and the application component.
        return new ComponentPair(applicationComponent, selfReference);
    }

    /**
     * Creates a new RetainedLifecycleImpl on every get, and the DoubleCheck wrapper turns that
     * into one per component.
     */
    public static final class ComponentProvider<T> implements Provider<T> {

        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
