package app.di;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import app.viewmodel.ViewModelPermissionGrantRetry;
import androidx.compose.runtime.Composer;
import compose.Effects;
import kotlin.coroutines.Continuation;
import cyderel.BaseViewModel;
import cyderel.Permission;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Same pattern as StartupHelper.scheduleWork, but it uses the retry grant effect.
 */
public final class DeferredSetupTask implements ListenerSet.Event {
    public static void scheduleDeferred(BaseViewModel vm, Permission permission, Continuation continuation, Boolean condition, Composer composer) {
        Effects.launchedEffect(condition, new ViewModelPermissionGrantRetry(vm, permission, continuation), composer);
        // This closes the caller's replaceable group, so it must stay after launchedEffect.
        composer.endReplaceableGroup();
    }

    public DeferredSetupTask(int priority, AnalyticsListener.EventTime poolExecutor, boolean batchMode) {
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onPlayWhenReadyChanged();
    }
}
