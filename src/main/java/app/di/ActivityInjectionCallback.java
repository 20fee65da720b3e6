package app.di;

import com.dormevan.remini.MainActivity;

import contextaware.ContextAvailableListener;

/**
 * Runs activity injection once a context is available, not in the constructor.
 */
public final class ActivityInjectionCallback implements ContextAvailableListener {

    public final HiltActivityBase activity;

    public ActivityInjectionCallback(HiltActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable() {
        HiltActivityBase owner = activity;
        // The flag keeps fields from being reinjected if the context becomes available again.
        if (!owner.injected) {
            owner.injected = true;
            // Only a MainActivity may use this base, otherwise the cast throws ClassCastException.
            MainActivity mainActivity = (MainActivity) owner;
            MainActivityInjector injector = (MainActivityInjector) owner.generatedComponent();
            injector.injectMainActivity(mainActivity);
        }
    }
}
