package app.di;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import androidx.compose.runtime.Composer;
import kotlin.coroutines.Continuation;
import foundation.MutationPriority;
import kotlin.jvm.functions.Function2;
import gestures.ScrollTarget;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke casts to AnalyticsListener. The constructor ignores its arguments.
 */
public final class CoroutineHelper implements ListenerSet.Event {
    public static String concatIndex(String key, int index) {
        // ("item", 3) gives "item3".
        return key + index;
    }

    public static String appendFlags(StringBuilder sb, boolean isStale, char extra) {
        // This mutates the caller's builder and also returns its text. With "a", true and ';' the
        // result is "atrue;".
        sb.append(isStale);
        sb.append(extra);
        return sb.toString();
    }

    public static Iterator iterateEntries(Composer composer, int key, LinkedHashMap entries) {
        // The current group ends before the new one starts, so the two groups are siblings rather
        // than nested.
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(key);
        Set stateEntries = entries.entrySet();
        return stateEntries.iterator();
    }

    public static Object withDefaultDispatcher(ScrollTarget dispatcher, Function2 block, Continuation continuation) {
        return dispatcher.scroll(MutationPriority.Default, block, continuation);
    }

    /**
     * Unknown codes return the string "null", not a null reference.
     */
    public static String priorityName(int priority) {
        if (priority == 1) return "LOW";
        if (priority == 2) return "NORMAL";
        if (priority == 3) return "HIGH";
        if (priority == 4) return "IMMEDIATE";
        return "null";
    }

    public CoroutineHelper(AnalyticsListener.EventTime poolExecutor, com.google.android.exoplayer2.r player, int batchSize) {
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onMediaItemTransition();
    }
}
