package app.di;

import dagger.hilt.internal.GeneratedComponent;
import viewmodels.ViewModelFactory;

/**
 * Marker base: it only declares interfaces and has no members.
 */
public abstract class ServiceComponentBase implements ViewModelFactory.FactoriesEntryPoint, GeneratedComponent {
}
