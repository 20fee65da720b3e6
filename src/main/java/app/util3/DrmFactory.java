package app.util3;

import android.media.UnsupportedSchemeException;

import androidx.compose.ui.platform.v2_2;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import composition.ComposeInitializer;

import java.util.UUID;

import mediautil.Logger;
import mediautil.Provider;

import nodes.CompositionSource;

import player.PlayerHandle;

import runtime.Composer;
import runtime.CompositionWrapper;

/**
 * Serves as a player factory that releases handles and as an ExoMediaDrm provider.
 */
public final class DrmFactory implements Provider.Factory, ExoMediaDrm.Provider {
    public static CompositionWrapper wrapComposition(Composer composer, v2_2 composeHost, CompositionSource compositionSource, Composer wrappedComposer) {
        // The first composer is disposed right after attaching; only wrappedComposer lives on in
        // the result.
        ComposeInitializer.attach(composer, composeHost, compositionSource);
        composer.dispose();
        return new CompositionWrapper(wrappedComposer);
    }

    @Override // com.google.android.exoplayer2.drm.ExoMediaDrm.Provider
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // Any failure to build FrameworkMediaDrm falls back to DummyExoMediaDrm after a warning,
        // so callers always get a drm object.
        try {
            try {
                return new FrameworkMediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new UnsupportedDrmException(e);
            } catch (Exception e) {
                throw new UnsupportedDrmException(e);
            }
        } catch (UnsupportedDrmException unused) {
            Logger.warn("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new DummyExoMediaDrm();
        }
    }

    /**
     * obj must be a PlayerHandle.
     */
    @Override // mediautil.Provider.Factory
    public final void invoke(Object obj) {
        ((PlayerHandle) obj).release();
    }

    public DrmFactory() {
    }

    public DrmFactory(PlayerHandle.Builder builder, int i) {
    }
}
