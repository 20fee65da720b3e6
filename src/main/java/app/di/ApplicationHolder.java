/*
 * Immutable wrapper that holds one application component reference.
 */
package app.di;

public final class ApplicationHolder {

    public final AppComponent applicationComponent;

    public ApplicationHolder(AppComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
