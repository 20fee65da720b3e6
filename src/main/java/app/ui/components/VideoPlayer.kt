/*
 * Shows a media item in an ExoPlayer hosted by a StyledPlayerView through AndroidView. The player
 * is built once per context, loads the item as a progressive source and starts preparing. Playback
 * errors and state changes reach the caller's callbacks through a listener that is attached and
 * detached with the composition. A separate effect registers a lifecycle observer wrapping the
 * player on the current lifecycle owner.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

@Composable
fun VideoPlayer(
	mediaItem: MediaItem,
	modifier: Modifier = Modifier,
	playWhenReady: Boolean = true,
	useController: Boolean = false,
	repeatMode: Int = Player.REPEAT_MODE_ALL,
	videoScalingMode: Int = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING,
	resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FILL,
	//Always show the buffering indicator.
	showBuffering: Int = 2,
	onError: (PlaybackException) -> Unit = NoOpErrorHandler,
	onBufferingChanged: (Int) -> Unit = NoOpIntHandler
) {
	val lifecycle = LocalLifecycleOwner.current
	val context = LocalContext.current

	// A new listener object is created on each recomposition, so the effect below removes the
	// previous one and adds the new one each time.
	val listener = object : Player.Listener {
		override fun onPlayerError(error: PlaybackException) {
			onError(error)
		}

		// Receives every playback state, not only buffering.
		override fun onPlaybackStateChanged(state: Int) {
			onBufferingChanged(state)
		}
	}

	// Keyed only on context, so later changes to mediaItem or the playback settings do not reach a
	// player that is already built.
	val player = remember(key1 = context) {
		ExoPlayer.Builder(
			context
		)
			.build()
			.apply {
				val dataSourceFactory =
					DefaultDataSource.Factory(
						context
					)
				addMediaSource(
					ProgressiveMediaSource.Factory(
						dataSourceFactory
					)
						.apply {
							setLoadErrorHandlingPolicy(
								DefaultLoadErrorHandlingPolicy()
							)
						}
						.createMediaSource(
							mediaItem
						)
				)
				this.playWhenReady = playWhenReady
				this.repeatMode = repeatMode
				this.videoScalingMode = videoScalingMode
				prepare()
			}
	}
	DisposableEffect(player, listener) {
		player.addListener(listener)
		onDispose {
			player.removeListener(listener)
		}
	}

	// The factory runs once, so the controller, buffering, shutter and resize settings apply only
	// when the view is created.
	AndroidView(
		factory = { thisContext ->
			com.google.android.exoplayer2.ui.StyledPlayerView(
				/* context = */ thisContext
			)
				.apply {
					setPlayer(player)
					setUseController(useController)
					setControllerAutoShow(false)
					setShowBuffering(
						showBuffering
					)
					setShutterBackgroundColor(
						Color.Black.toArgb()
					)
					setResizeMode(
						resizeMode
					)
				}
		},
		modifier = modifier
	)

	DisposableEffect(
		key1 = lifecycle
	) {
		val playerListener =
			PlayerListener(
				player = player
			)
		lifecycle.lifecycle.addObserver(
			playerListener
		)

		// This is returned as the effect's disposable, so Compose calls it when the lifecycle
		// owner changes or this leaves the composition.
		LifecycleObserverDisposable(
			lifecycleOwner = lifecycle,
			observer = playerListener
		)
	}
}
