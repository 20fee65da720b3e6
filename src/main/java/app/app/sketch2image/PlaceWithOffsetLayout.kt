package app.sketch2image

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

  /**
   * Places content at x = -width, e.g. a 325px-wide placeable lands at -325.
   */
  class PlaceWithOffsetLayout(private val placeable: Placeable) : (PlacementScope) -> Unit {
        override fun invoke(layoutScope: PlacementScope) {
            // Shifts the placeable left by its width to undo the offset of the rotation origin.
            with(layoutScope) {
                placeable.place(-placeable.width, 0)
            }
        }
    }
