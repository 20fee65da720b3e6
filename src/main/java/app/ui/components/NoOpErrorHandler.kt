/*
 * A default playback error callback that ignores the exception.
 */
package app.ui.components

import com.google.android.exoplayer2.PlaybackException

internal val NoOpErrorHandler: (PlaybackException) -> Unit =
	{

	}
