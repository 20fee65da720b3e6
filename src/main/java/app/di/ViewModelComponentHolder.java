/*
 * View-model component builder that Hilt's view-model factory fills with a saved-state handle and
 * lifecycle before calling build. It carries the application and retained components into the
 * ViewModelCImpl it creates.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelComponentHolder implements ViewModelComponentBuilder {
    public final AppComponent applicationComponent;
    public final SingletonComponentImpl singletonComponent;
    /**
     * Null until savedStateHandle is called.
     */
    public SavedStateHandle savedStateHandle;
    /**
     * Null until viewModelLifecycle is called.
     */
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentHolder(AppComponent applicationComponent, SingletonComponentImpl singletonComponent) {
        this.applicationComponent = applicationComponent;
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final ViewModelComponentHolder savedStateHandle(SavedStateHandle handle) {
        // checkNotNull rejects a null handle, and returning this allows chained setter calls.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public final ViewModelComponentHolder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // A null lifecycle is rejected in the same way as a null handle.
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    /** Hilt's view-model factory sets both before it builds the component of one view model. */
    @Override
    public final ViewModelCImpl build() {
        // Throws when either setter was never called; the lifecycle is only checked and is not
        // passed into the component.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelCImpl(applicationComponent, singletonComponent, savedStateHandle);
    }
}
