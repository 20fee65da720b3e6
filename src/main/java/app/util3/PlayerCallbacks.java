package app.util3;

import com.google.android.exoplayer2.w_2;

import mediautil.Provider;

import player.PlayerHandle;

public final class PlayerCallbacks implements Provider.Factory {
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * obj must be a PlayerHandle; this stops playback without releasing it.
     */
    @Override // mediautil.Provider.Factory
    public final void invoke(Object obj) {
        ((PlayerHandle) obj).stopPlayback();
    }

    public PlayerCallbacks(PlayerHandle.Builder builder, w_2 config) {
    }
}
