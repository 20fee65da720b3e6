/*
 * Holds one surface-size change analytics event to replay on a listener, plus static helpers. The
 * helpers format labels, forward a work start and close a Compose group, name status codes and
 * return the coroutine exception pre-handlers.
 */
package app.di;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import androidx.compose.runtime.Composer;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.coroutines.Continuation;
import cyderel.BaseViewModel;
import cyderel.Permission;
import com.google.android.exoplayer2.util.ListenerSet;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * The constructor keeps the surface-size event. invoke casts the component to AnalyticsListener, so
 * any other type throws ClassCastException.
 */
public final class StartupHelper implements ListenerSet.Event {

    public static String formatLabel(String prefix, int value, String suffix) {
        // For example ("w=", 3, "px") gives "w=3px".
        return prefix + value + suffix;
    }

    public static void scheduleWork(BaseViewModel viewModel, Permission permission, Continuation continuation, Boolean before, Composer composer) {
        // Passes 0 as the last argument, then ends a replaceable group that the caller must have
        // opened.
        WorkProcessingService.INSTANCE.start(
                viewModel,
                permission,
                continuation,
                before, composer, 0);
        composer.endReplaceableGroup();
    }

    public static String statusName(int status) {
        // Values 1 to 3 map to a name, and any other value returns the text "null".
        if (status == 1) return "OK";
        if (status == 2) return "BAD_CONFIG";
        if (status == 3) return "AUTH_ERROR";
        return "null";
    }

    public static Iterator loadPreHandlers() {
        try {
            // The iterator covers exactly one handler, an AndroidExceptionPreHandler.
            return Arrays.asList(new CoroutineExceptionHandler[]{
                    new AndroidExceptionPreHandler()
            }).iterator();
        } catch (Throwable e) {
            // Any failure while creating the handler is rethrown as ServiceConfigurationError,
            // keeping the message and the original cause.
            ServiceConfigurationError error = new ServiceConfigurationError(
                    e.getMessage(),
                    e
            );
            throw error;
        }
    }

    /**
     * Event time and the two sizes passed unchanged to onSurfaceSizeChanged.
     */
    private final AnalyticsListener.EventTime eventTime;
    private final int width;
    private final int height;

    public StartupHelper(AnalyticsListener.EventTime eventTime, int width, int height) {
        this.eventTime = eventTime;
        this.width = width;
        this.height = height;
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onSurfaceSizeChanged(eventTime, width, height);
    }
}
