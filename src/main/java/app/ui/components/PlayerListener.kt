package app.ui.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer

/**
 * Follows the screen's lifecycle with the player: pauses when the screen pauses, plays again when
 * it resumes, and releases the player when the screen is destroyed.
 */
internal class PlayerListener(
    private val player: ExoPlayer
) : LifecycleStateObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> player.pause()
            Lifecycle.Event.ON_RESUME -> player.play()
            Lifecycle.Event.ON_DESTROY -> player.release()
            else -> Unit
        }
    }
}
