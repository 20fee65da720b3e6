/*
 * Places measured children by repeating FlowLayout's shortest-column rule: each child goes at x
 * equal to column index times column width, directly below what that column already holds.
 */
package app.ui.components

import androidx.compose.ui.layout.Placeable
import java.util.ArrayList

class FlowLayoutPlacer(
	private val columns: Int,
	private val perColumn: Int,
	private val placeables: ArrayList<Placeable>
) : (Placeable.PlacementScope) -> Unit {

	override fun invoke(
		placementScope: Placeable.PlacementScope
	) {
		with(placementScope) {
			val columnHeightList: MutableList<Int> = mutableListOf()
			repeat(times = columns) {
				columnHeightList += 0
			}

			placeables.forEach { placeable ->
				var index = 0
				var h = Int.MAX_VALUE
				// The lowest index wins ties, matching the measuring pass.
				columnHeightList.forEachIndexed { i, height ->
					if (height < h) {
						index = i
						h = height
					}
				}
				placeable.place(
					x = perColumn * index,
					y = columnHeightList[index]
				)
				columnHeightList[index] += placeable.height
			}
		}
	}
}
