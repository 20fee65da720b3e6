package app.browser

import com.google.android.exoplayer2.PlaybackException

/**
 * A failed preview video leaves onboarding usable; nothing is retried or reported.
 */
val PlaybackErrorHandler = { _: PlaybackException ->
    // Playback errors are ignored.
}
