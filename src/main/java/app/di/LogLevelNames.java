/*
 * Holds one playback-state analytics event to replay on a listener, plus static helpers that
 * switch a Compose replaceable group and name log levels.
 */
package app.di;

import java.util.Set;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import androidx.compose.runtime.Composer;
import cyderel.BaseViewModel;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke casts to AnalyticsListener and passes it the event time and state given to the constructor.
 */
public final class LogLevelNames implements ListenerSet.Event {
    public static Set getSetFromStore(Composer composer, int key, BaseViewModel vm) {
        // Closes the current group and opens a new one under key before reading the view model's
        // required permissions, and the caller must close the new group.
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(key);
        return vm.getRequiredPermissions();
    }

    public static String logLevelName(int logLevel) {
        // Values 1 to 5 map to a name, for example 4 gives "Error", and any other value throws
        // NullPointerException through throw null.
        if (logLevel == 1) return "Debug";
        if (logLevel == 2) return "Notice";
        if (logLevel == 3) return "Warning";
        if (logLevel == 4) return "Error";
        if (logLevel == 5) return "Critical";
        throw null;
    }

    /**
     * Event time and state value passed unchanged to onPlaybackStateChanged.
     */
    private final AnalyticsListener.EventTime poolExecutor;
    private final int batchSize;

    public LogLevelNames(AnalyticsListener.EventTime poolExecutor, int batchSize) {
        this.poolExecutor = poolExecutor;
        this.batchSize = batchSize;
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onPlaybackStateChanged(poolExecutor, batchSize);
    }
}
