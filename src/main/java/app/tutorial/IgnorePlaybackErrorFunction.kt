package app.tutorial

import com.google.android.exoplayer2.PlaybackException

/** Takes any [PlaybackException] and does nothing with it. */
class IgnorePlaybackErrorFunction : Function1<PlaybackException, Unit> {
    /**
     * Ignores the parameter [it].
     */
    override fun invoke(it: PlaybackException) {
        // no-op
    }
}
