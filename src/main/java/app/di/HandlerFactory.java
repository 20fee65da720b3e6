/*
 * A dual-purpose class that builds a user-agent publisher as a component factory and replays a
 * repeat-mode analytics event as a listener event. The no-argument constructor serves the factory
 * role and leaves the event fields unset. The static helpers combine hashes, make named jobs,
 * launch a permission effect and name result codes.
 */
package app.di;

import java.util.List;
import java.util.Set;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import app.component.JobFactory;
import app.component.NamedJob;
import app.viewmodel.ViewModelPermissionAction;
import components.ComponentContainer;
import components.ComponentFactory;
import androidx.compose.runtime.Composer;
import compose.Effects;
import kotlin.coroutines.Continuation;
import cyderel.BaseViewModel;
import cyderel.Permission;
import platforminfo.LibraryVersion;
import platforminfo.UserAgentPublisher;
import platforminfo.VersionRegistrar;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke casts to AnalyticsListener and passes the stored event time and repeat mode.
 */
public final class HandlerFactory implements ComponentFactory, ListenerSet.Event {
    /**
     * Not final, and left at null and 0 when the no-argument constructor is used.
     */
    private AnalyticsListener.EventTime eventTime;
    private int repeatMode;
    public static int hashCombine(List list, int seed, int multiplier) {
        // Calculation: with a list hash of 10, seed 1 and multiplier 31 the result is (10 + 1) *
        // 31 = 341; int arithmetic wraps silently on overflow.
        return (list.hashCode() + seed) * multiplier;
    }

    public static NamedJob createJob(JobFactory factory, String job) {
        // The job is built from the job string alone.
        return new NamedJob(job);
    }

    public static void enqueueHandler(BaseViewModel vm, Permission permission, Continuation continuation, Boolean before, Composer composer) {
        // Wraps the view model, permission and continuation in a ViewModelPermissionAction and
        // passes before with it to the effect.
        Effects.launchedEffect(before, new ViewModelPermissionAction(
                vm,
                permission,
                continuation
        ), composer);
    }

    public static String resultName(int result) {
        // 1 gives "OK" and 2 gives "BAD_CONFIG"; any other value gives the text "null".
        if (result == 1) return "OK";
        if (result == 2) return "BAD_CONFIG";
        return "null";
    }

    public HandlerFactory() {
    }

    public HandlerFactory(AnalyticsListener.EventTime poolExecutor, int batchSize) {
        this.eventTime = poolExecutor;
        this.repeatMode = batchSize;
    }

    @Override
    public Object create(ComponentContainer scope) {
        // Collects every LibraryVersion registered in the container for the publisher.
        Set embeddedApis = scope.setOf(LibraryVersion.class);
        // Lazily creates the shared registrar with double-checked locking
        VersionRegistrar networkObserver = VersionRegistrar.instance;
        if (networkObserver == null) {
            synchronized (VersionRegistrar.class) {
                networkObserver = VersionRegistrar.instance;
                if (networkObserver == null) {
                    networkObserver = new VersionRegistrar();
                    VersionRegistrar.instance = networkObserver;
                }
            }
        }
        // Every publisher shares the one registrar instance, while each call gets a new publisher
        // and set.
        return new UserAgentPublisher(embeddedApis, networkObserver);
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onRepeatModeChanged(eventTime, repeatMode);
    }
}
