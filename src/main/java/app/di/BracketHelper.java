package app.di;

import android.os.Parcel;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import app.viewmodel.ViewModelPermissionDenyRetry;
import androidx.compose.runtime.Composer;
import compose.Effects;
import kotlin.coroutines.Continuation;
import decoder.DecoderStats;
import dynamic.ObjectWrapper;
import cyderel.BaseViewModel;
import cyderel.Permission;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke casts to AnalyticsListener. The constructor ignores its arguments.
 */
public final class BracketHelper implements ListenerSet.Event {
    /**
     * Types 1 and 3 share braces, and 2 and 4 share square brackets. Any other type throws
     * NullPointerException.
     */
    public static char openBracket(int type) {
        if (type == 1) return '{';
        if (type == 2) return '[';
        if (type == 3) return '{';
        if (type == 4) return '[';
        throw null;
    }

    /**
     * This must match openBracket for the same type so pairs close correctly.
     */
    public static char closeBracket(int type) {
        if (type == 1) return '}';
        if (type == 2) return ']';
        if (type == 3) return '}';
        if (type == 4) return ']';
        throw null;
    }

    public static StringBuilder concatStrings(String str, String str2) {
        // Null arguments are appended as "null".
        return new StringBuilder().append(str).append(str2);
    }

    public static ObjectWrapper readBinderInterface(Parcel parcel) {
        // The parcel is recycled after reading, so the caller must not touch it afterwards.
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static void enqueueMessage(BaseViewModel vm, Permission permission, Continuation continuation, Boolean before, Composer composer) {
        // Like enqueueDfTask, this leaves the caller's replaceable group open.
        Effects.launchedEffect(before, new ViewModelPermissionDenyRetry(
                vm,
                permission,
                continuation
        ), composer);
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onVideoDisabled();
        ((AnalyticsListener) component).onDecoderDisabled();
    }

    public BracketHelper(AnalyticsListener.EventTime poolExecutor, DecoderStats config) {
    }
}
