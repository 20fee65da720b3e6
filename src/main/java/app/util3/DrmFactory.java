package app.util3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ViewConfiguration;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.UUID;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Log;

import kotlin.jvm.functions.Function2;

/**
 * Serves as a player factory that releases handles and as an ExoMediaDrm provider.
 */
public final class DrmFactory implements ListenerSet.Event, ExoMediaDrm.Provider {
    public static Object wrapComposition(Composer composer, ViewConfiguration composeHost, Function2 compositionSource, Composer wrappedComposer) {
        // The view configuration is set on the first composer's node, which is then marked
        // reusable; only wrappedComposer lives on in the result.
        ComposeNodes.set(composer, composeHost, compositionSource);
        composer.enableReusing();
        return ComposeNodes.skippableUpdater(wrappedComposer);
    }

    @Override // com.google.android.exoplayer2.drm.ExoMediaDrm.Provider
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // Any failure to build FrameworkMediaDrm falls back to DummyExoMediaDrm after a warning,
        // so callers always get a drm object.
        try {
            // newInstance wraps UnsupportedSchemeException and any other failure in
            // UnsupportedDrmException itself.
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException unused) {
            Log.w("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new DummyExoMediaDrm();
        }
    }

    /**
     * obj must be an ExoPlayer.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((ExoPlayer) obj).release();
    }

    public DrmFactory() {
    }

    public DrmFactory(ExoPlayer.Builder builder, int i) {
    }
}
