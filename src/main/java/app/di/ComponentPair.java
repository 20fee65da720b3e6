package app.di;

/**
 * Holds the application component together with the singleton component built from it.
 */
public final class ComponentPair {
    public final AppComponent applicationComponent;
    public final SingletonComponentImpl singletonComponent;

    public ComponentPair(
            AppComponent applicationComponent,
            SingletonComponentImpl singletonComponent) {
        this.applicationComponent = applicationComponent;
        this.singletonComponent = singletonComponent;
    }
}
