package app.ui.components

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException

/**
 * Forwards only two callbacks to the supplied lambdas; every other override is deliberately empty.
 */
internal class PlayerEventListener(
    val onError: (PlaybackException) -> Unit,
    val onStateChanged: (Int) -> Unit,
) : com.google.android.exoplayer2.x_2.c_2 {
    /**
     * The error goes straight to onError unchanged.
     */
    override fun N(error: ExoPlaybackException) {
        onError(error)
    }

    /**
     * The Int is passed to onStateChanged as-is, with no filtering or mapping.
     */
    override fun T(reason: Int) {
        onStateChanged(reason)
    }

    /**
     * The remaining overrides return Unit so their events are ignored; give one a body here to
     * react to it.
     */
    override fun B(cues: List<*>?) = Unit
    override fun I(repeatMode: Int) = Unit
    override fun K(isLoading: Boolean) = Unit
    override fun O(tracks: com.google.android.exoplayer2.f0_2?) = Unit
    override fun P(isPlaying: Boolean) = Unit
    override fun Q(audioAttributes: com.google.android.exoplayer2.x_2.a_2?) = Unit

    override fun R(
        reason: Int,
        playWhenReady: Boolean
    ) = Unit

    override fun S(
        mediaItem: com.google.android.exoplayer2.e0_2?,
        reason: Int
    ) = Unit

    override fun W(availableCommands: com.google.android.exoplayer2.i_2?) = Unit

    override fun X(
        reason: Int,
        oldPosition: com.google.android.exoplayer2.x_2.d_2?,
        newPosition: com.google.android.exoplayer2.x_2.d_2?
    ) = Unit

    override fun Z(error: com.google.android.exoplayer2.s_2?) = Unit

    override fun a0(shuffleModeEnabled: Boolean) = Unit
    override fun b(videoSize: hl.r?) = Unit
    override fun b0(trackSelectionParameters: dl.v_2?) = Unit
    override fun c0(events: com.google.android.exoplayer2.x_2.b_2?) = Unit

    override fun e0(
        reason: Int,
        playWhenReady: Boolean
    ) = Unit

    override fun g(playbackState: Int) = Unit
    override fun h0(shuffleModeEnabled: Int) = Unit
    override fun i0(mediaMetadata: com.google.android.exoplayer2.r?, reason: Int) = Unit

    override fun j0(
        reason: Int,
        isPlaying: Boolean
    ) = Unit

    override fun k0(error: ExoPlaybackException?) = Unit
    override fun l0(width: Int, height: Int) = Unit
    override fun m0(params: com.google.android.exoplayer2.w_2?) = Unit
    override fun o0(enabled: Boolean) = Unit
    override fun s() = Unit
    override fun v(metadata: gk.a_2?) = Unit
    override fun x(cueGroup: tk.c_2?) = Unit
    override fun y() = Unit
    override fun z(isLoading: Boolean) = Unit
}
