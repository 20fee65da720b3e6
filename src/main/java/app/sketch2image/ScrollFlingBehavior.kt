/*
 * Nested scroll hook that only observes. It fires a callback on each pre-scroll pass and returns
 * zero from every phase, so the child and its parents keep the whole scroll and fling.
 */
package app.sketch2image

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/** Invokes [onFlingEnd] before every nested scroll without consuming anything. */
class ScrollFlingBehavior(
    private val onFlingEnd: () -> Unit,
) : NestedScrollConnection {
    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Runs for each scroll delta before the child scrolls, so it can fire many times during
        // one gesture.
        onFlingEnd()
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }
}
