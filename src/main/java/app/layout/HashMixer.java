/*
 * Delivers counter events to playback observers and provides a small hash-mixing helper.
 */
package app.layout;

import app.events.ListenerGroup;
import app.keys.HashKey;
import app.playback.PlaybackObserver;

public final class HashMixer implements ListenerGroup.Notification {
    @Override
    public void dispatch(Object obj) {
        ((PlaybackObserver) obj).onCounterEvent();
    }

    /**
     * Example: hash 5, offset 3 and multiplier 31 give (5 + 3) * 31 = 248; int overflow wraps.
     */
    public static int combineHash(HashKey key, int offset, int multiplier) {
        return (key.hashCode() + offset) * multiplier;
    }

    public HashMixer(PlaybackObserver.EventStamp eventStamp, int value) {}
}
