/*
 * Holds one video-disabled analytics event to replay on a listener, plus static helpers. The
 * helpers map a numeric type to a bracket character, join strings, read a binder interface from a
 * parcel and forward a view-model call with a trailing zero.
 */
package app.di;

import android.os.Parcel;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import androidx.compose.runtime.Composer;
import kotlin.coroutines.Continuation;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.gms.dynamic.IObjectWrapper;
import cyderel.BaseViewModel;
import cyderel.Permission;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke casts to AnalyticsListener. The constructor keeps the video-disabled event.
 */
public final class BracketHelper implements ListenerSet.Event {
    /**
     * Types 1 and 3 give '{' and types 2 and 4 give '['; any other value throws
     * NullPointerException through throw null.
     */
    public static char openBracket(int type) {
        if (type == 1) return '{';
        if (type == 2) return '[';
        if (type == 3) return '{';
        if (type == 4) return '[';
        throw null;
    }

    /**
     * Gives the closing partner of openBracket for the same type, for example type 2 gives ']';
     * any type outside 1 to 4 throws NullPointerException.
     */
    public static char closeBracket(int type) {
        if (type == 1) return '}';
        if (type == 2) return ']';
        if (type == 3) return '}';
        if (type == 4) return ']';
        throw null;
    }

    public static StringBuilder concatStrings(String str, String str2) {
        // Returns the builder rather than a String so the caller can keep appending; a null
        // argument is appended as the text "null".
        return new StringBuilder().append(str).append(str2);
    }

    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        // The binder is read before recycle, and after recycle the caller must not touch the
        // parcel again.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static void enqueueMessage(BaseViewModel vm, Permission permission, Continuation continuation, Boolean before, Composer composer) {
        // Passes all five arguments unchanged and adds 0 as the last argument.
        ConvertOldDataUseCase.INSTANCE.execute(
                vm,
                permission,
                continuation,
                before, composer, 0);
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onVideoDisabled(poolExecutor, config);
    }

    /**
     * Event time and decoder counters passed unchanged to onVideoDisabled.
     */
    private final AnalyticsListener.EventTime poolExecutor;
    private final DecoderCounters config;

    public BracketHelper(AnalyticsListener.EventTime poolExecutor, DecoderCounters config) {
        this.poolExecutor = poolExecutor;
        this.config = config;
    }
}
