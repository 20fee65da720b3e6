/*
 * Holds one media-item-transition analytics event to replay on a listener, plus static helpers.
 * The helpers build strings, switch Compose replaceable groups, run a scroll with default priority
 * and name priority levels.
 */
package app.di;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import androidx.compose.runtime.Composer;
import kotlin.coroutines.Continuation;
import androidx.compose.foundation.MutatePriority;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.gestures.ScrollableState;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke casts to AnalyticsListener. The constructor keeps the media-item transition.
 */
public final class CoroutineHelper implements ListenerSet.Event {
    public static String concatIndex(String key, int index) {
        // Joins the key and the number with no separator, for example ("item", 3) gives "item3".
        return key + index;
    }

    /**
     * Changes the given builder in place, for example a builder holding "a" with false and ','
     * returns "afalse,".
     */
    public static String appendFlags(StringBuilder sb, boolean isStale, char extra) {
        sb.append(isStale);
        sb.append(extra);
        return sb.toString();
    }

    public static Iterator iterateEntries(Composer composer, int key, LinkedHashMap entries) {
        // Closes the current replaceable group and opens a new one under key, and the caller must
        // end that new group.
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(key);
        Set stateEntries = entries.entrySet();
        return stateEntries.iterator();
    }

    public static Object withDefaultDispatcher(ScrollableState dispatcher, Function2 block, Continuation continuation) {
        // Returns what scroll returns, which for a suspending call can be the coroutine suspension
        // marker and not a result.
        return dispatcher.scroll(MutatePriority.Default, block, continuation);
    }

    public static String priorityName(int priority) {
        // Values 1 to 4 map to a name, and any other value returns the four-letter text "null",
        // not a null reference.
        if (priority == 1) return "LOW";
        if (priority == 2) return "NORMAL";
        if (priority == 3) return "HIGH";
        if (priority == 4) return "IMMEDIATE";
        return "null";
    }

    /**
     * Event time, media item and integer passed unchanged to onMediaItemTransition.
     */
    private final AnalyticsListener.EventTime poolExecutor;
    private final com.google.android.exoplayer2.MediaItem player;
    private final int batchSize;

    public CoroutineHelper(AnalyticsListener.EventTime poolExecutor, com.google.android.exoplayer2.MediaItem player, int batchSize) {
        this.poolExecutor = poolExecutor;
        this.player = player;
        this.batchSize = batchSize;
    }

    @Override
    public void invoke(Object component) {
        ((AnalyticsListener) component).onMediaItemTransition(poolExecutor, player, batchSize);
    }
}
