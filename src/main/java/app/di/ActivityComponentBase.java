package app.di;

import dagger.hilt.internal.GeneratedComponent;
import viewmodels.ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;

/**
 * Marker base: it only declares interfaces and has no members.
 */
public abstract class ActivityComponentBase implements MainActivityInjector, ActivityEntryPoint, ActivityCreatorEntryPoint, GeneratedComponent {
}
