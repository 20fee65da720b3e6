/*
 * Context-available listener that injects the main activity's fields one time, using the
 * activity's generated component as the MainActivityInjector.
 */
package app.di;

import com.dormevan.remini.MainActivity;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectionCallback implements OnContextAvailableListener {

    public final HiltActivityBase activity;

    public ActivityInjectionCallback(HiltActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivityBase owner = activity;
        // The injected flag stops a second context callback from injecting the fields again.
        if (!owner.injected) {
            owner.injected = true;
            // Fails with ClassCastException unless the owner is a MainActivity and its component
            // implements MainActivityInjector.
            MainActivity mainActivity = (MainActivity) owner;
            MainActivityInjector injector = (MainActivityInjector) owner.generatedComponent();
            injector.injectMainActivity(mainActivity);
        }
    }
}
