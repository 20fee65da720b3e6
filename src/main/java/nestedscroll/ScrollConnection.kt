/*
 * A nested scroll connection that takes nothing before the child scrolls. After the child scrolls,
 * it consumes all leftover fling scroll and fling velocity on each allowed axis, so that leftover
 * does not reach parents.
 */
package nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class ScrollConnection(
    private val canScrollHorizontally: Boolean,
    private val canScrollVertically: Boolean
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = Offset.Zero

    /**
     * Drag leftovers pass through; for example, vertical only with available (5, 12) returns (0,
     * 12).
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = when (source) {
        NestedScrollSource.Fling -> Offset(
                x = if (canScrollHorizontally) available.x else 0f,
                y = if (canScrollVertically) available.y else 0f
            )
        else -> Offset.Zero
    }

    /**
     * Velocity is claimed only after the child has flung.
     */
    override suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = Velocity(
        x =  if (canScrollHorizontally) available.x else 0f,
        y =  if (canScrollVertically) available.y else 0f
    )
}
