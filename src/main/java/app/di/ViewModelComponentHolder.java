package app.di;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Carries the two components that view-model components are built from.
 */
public final class ViewModelComponentHolder implements ViewModelComponentBuilder {
    public final AppComponent applicationComponent;
    public final SingletonComponentImpl singletonComponent;

    public ViewModelComponentHolder(AppComponent applicationComponent, SingletonComponentImpl singletonComponent) {
        this.applicationComponent = applicationComponent;
        this.singletonComponent = singletonComponent;
    }
}
