/*
 * Adapts ExoPlayer's Player.Listener to two lambdas, so that a caller can react to playback errors
 * and playback-state changes without subclassing. onPlayerError and onPlaybackStateChanged forward
 * their argument unchanged to onError and onStateChanged. Every other callback, including the
 * deprecated ones, is overridden to do nothing, so those events are dropped. The lambdas run on
 * whatever thread the player delivers listener callbacks on.
 */
package app.ui.components

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

internal class PlayerEventListener(
    val onError: (PlaybackException) -> Unit,
    val onStateChanged: (Int) -> Unit,
) : Player.Listener {
    /**
     * Receives each error the player raises, and passes the same PlaybackException object to
     * onError.
     */
    override fun onPlayerError(error: PlaybackException) {
        onError(error)
    }

    /**
     * The player supplies its playback-state constant here (Player.STATE_IDLE, STATE_BUFFERING,
     * STATE_READY or STATE_ENDED), even though the parameter is called reason. The value is handed
     * to onStateChanged as is.
     */
    override fun onPlaybackStateChanged(reason: Int) {
        onStateChanged(reason)
    }

    /**
     * From here on, every override returns Unit and ignores its parameters. Events such as track,
     * timeline, cue or volume changes are therefore never seen by the caller.
     */
    @Deprecated("") override fun onCues(cues: List<Cue>) = Unit
    override fun onRepeatModeChanged(repeatMode: Int) = Unit
    override fun onIsLoadingChanged(isLoading: Boolean) = Unit
    override fun onTracksChanged(tracks: Tracks) = Unit
    override fun onIsPlayingChanged(isPlaying: Boolean) = Unit
    override fun onAvailableCommandsChanged(audioAttributes: Player.Commands) = Unit

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int
    ) = Unit

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int
    ) = Unit

    override fun onDeviceInfoChanged(availableCommands: DeviceInfo) = Unit

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) = Unit

    /**
     * Left empty, so when the player clears its error (passing null here) nothing reaches the
     * caller. Only onPlayerError drives onError.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) = Unit

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = Unit
    override fun onVideoSizeChanged(videoSize: VideoSize) = Unit
    override fun onTrackSelectionParametersChanged(trackSelectionParameters: TrackSelectionParameters) = Unit
    /**
     * Doing nothing here means each error or state change reaches the lambdas once, through the
     * individual callbacks above, rather than again through the bundled Player.Events.
     */
    override fun onEvents(player: Player, events: Player.Events) = Unit

    @Deprecated("") override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        reason: Int
    ) = Unit

    override fun onPlaybackSuppressionReasonChanged(playbackState: Int) = Unit
    override fun onAudioSessionIdChanged(shuffleModeEnabled: Int) = Unit
    override fun onTimelineChanged(mediaMetadata: Timeline, reason: Int) = Unit

    override fun onDeviceVolumeChanged(
        reason: Int,
        isPlaying: Boolean
    ) = Unit

    override fun onSurfaceSizeChanged(width: Int, height: Int) = Unit
    override fun onPlaybackParametersChanged(params: PlaybackParameters) = Unit
    override fun onSkipSilenceEnabledChanged(enabled: Boolean) = Unit
    override fun onRenderedFirstFrame() = Unit
    override fun onMetadata(metadata: Metadata) = Unit
    override fun onCues(cueGroup: CueGroup) = Unit
    @Deprecated("") override fun onLoadingChanged(isLoading: Boolean) = Unit
}
