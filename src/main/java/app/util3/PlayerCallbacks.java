/*
 * Supplies a plain two-string concatenation helper and a ListenerSet event that acts on an
 * ExoPlayer. The constructor ignores its builder and playback parameters, so instances hold no
 * state and are interchangeable.
 */
package app.util3;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerCallbacks implements ListenerSet.Event {
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * obj must be an ExoPlayer; this stops playback without releasing it.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((ExoPlayer) obj).stop();
    }

    public PlayerCallbacks(ExoPlayer.Builder builder, PlaybackParameters config) {
    }
}
