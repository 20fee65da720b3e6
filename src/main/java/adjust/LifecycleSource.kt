package adjust

import kotlinx.coroutines.flow.Flow

/**
 * Source of the application's resumed and paused events,
 * forwarded to [com.adjust.sdk.Adjust.onResume] and [com.adjust.sdk.Adjust.onPause].
 */
interface LifecycleSource {
    /**
     * Collected on an IO scope, and each event makes one SDK call.
     */
    val eventFlow: Flow<LifecycleEvent>

    enum class LifecycleEvent {
        ON_RESUME,
        ON_PAUSE,
    }
}
