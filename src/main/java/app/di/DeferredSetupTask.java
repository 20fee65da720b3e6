/*
 * Holds one play-when-ready change analytics event to replay on a listener, and has a static
 * helper that forwards a view-model call and then closes a Compose replaceable group.
 */
package app.di;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import androidx.compose.runtime.Composer;
import kotlin.coroutines.Continuation;
import cyderel.BaseViewModel;
import cyderel.Permission;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DeferredSetupTask implements ListenerSet.Event {
    public static void scheduleDeferred(BaseViewModel vm, Permission permission, Continuation continuation, Boolean condition, Composer composer) {
        // Forwards with 0 as the last argument, then ends a replaceable group, so the caller must
        // have opened one.
        StatsFileManager.INSTANCE.scheduleDeferred(vm, permission, continuation, condition, composer, 0);
        composer.endReplaceableGroup();
    }

    private final int priority;
    private final AnalyticsListener.EventTime poolExecutor;
    private final boolean batchMode;

    public DeferredSetupTask(int priority, AnalyticsListener.EventTime poolExecutor, boolean batchMode) {
        this.priority = priority;
        this.poolExecutor = poolExecutor;
        this.batchMode = batchMode;
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onPlayWhenReadyChanged(poolExecutor, batchMode, priority);
    }
}
