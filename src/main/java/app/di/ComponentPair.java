/*
 * Activity-component builder that Hilt calls with an activity and then with build. The builder
 * keeps the application and retained components so it can pass them into the new activity
 * component.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

public final class ComponentPair implements ActivityComponentBuilder {
    public final AppComponent applicationComponent;
    public final SingletonComponentImpl singletonComponent;

    public ComponentPair(
            AppComponent applicationComponent,
            SingletonComponentImpl singletonComponent) {
        this.applicationComponent = applicationComponent;
        this.singletonComponent = singletonComponent;
    }

    /** Hilt's activity component manager hands in the activity before it builds the component. */
    public Activity activity;

    @Override
    public final ComponentPair activity(Activity activity) {
        // checkNotNull rejects a null activity, and returning this lets calls be chained.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public final ActivityComponentImpl build() {
        // Throws when activity was never set; the activity is only checked and is not passed into
        // the component.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(applicationComponent, singletonComponent);
    }
}
