/*
 * Places the measured content shifted left by its own width, so a placeable 120 px wide lands at x
 * = -120.
 */
package app.fenbetix.ui

import androidx.compose.ui.layout.Placeable

/** Placement block of the rotated layout. */
internal class OffsetLayoutBlock(
    private val placeable: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope): Unit {
        val xOffset = -placeable.width
        with(scope) {
            placeable.place(xOffset, 0, 0f)
        }
        return Unit
    }
}
