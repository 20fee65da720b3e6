package app.di;

import generated.GeneratedComponent;
import viewmodels.ActivityCreatorEntryPoint;
import viewmodels.ActivityEntryPoint;

/**
 * Marker base: it only declares interfaces and has no members.
 */
public abstract class ActivityComponentBase implements MainActivityInjector, ActivityEntryPoint, ActivityCreatorEntryPoint, GeneratedComponent {
}
