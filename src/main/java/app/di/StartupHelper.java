package app.di;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import app.viewmodel.ViewModelPermissionGrant;
import androidx.compose.runtime.Composer;
import compose.Effects;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.coroutines.Continuation;
import cyderel.BaseViewModel;
import cyderel.Permission;
import com.google.android.exoplayer2.util.ListenerSet;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Each constructor here ignores its arguments. invoke casts the component to AnalyticsListener, so
 * any other type throws ClassCastException.
 */
public final class StartupHelper implements ListenerSet.Event {

    /**
     * Plain concatenation: ("w=", 3, "px") gives "w=3px".
     */
    public static String formatLabel(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static void scheduleWork(BaseViewModel viewModel, Permission permission, Continuation continuation, Boolean before, Composer composer) {
        // endReplaceableGroup must come after launchedEffect, because it closes the group the
        // caller opened around this effect.
        Effects.launchedEffect(before, new ViewModelPermissionGrant(
                viewModel,
                permission,
                continuation
        ), composer);
        composer.endReplaceableGroup();
    }

    /**
     * Unknown codes return the four-letter string "null", not a null reference.
     */
    public static String statusName(int status) {
        if (status == 1) return "OK";
        if (status == 2) return "BAD_CONFIG";
        if (status == 3) return "AUTH_ERROR";
        return "null";
    }

    public static Iterator loadPreHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{
                    new AndroidExceptionPreHandler()
            }).iterator();
        } catch (Throwable e) {
            // A failure while constructing the handler is rethrown as ServiceConfigurationError,
            // the error type ServiceLoader uses, with the original as cause.
            ServiceConfigurationError error = new ServiceConfigurationError(
                    e.getMessage(),
                    e
            );
            throw error;
        }
    }

    public StartupHelper(AnalyticsListener.EventTime eventTime, int width, int height) {
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onSurfaceSizeChanged();
    }
}
