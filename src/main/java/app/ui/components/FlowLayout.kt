/*
 * Lays out children in equal-width columns, each going under the currently shortest column.
 * Measuring tracks column heights to size the layout, and FlowLayoutPlacer repeats the same choice
 * so positions match.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun FlowLayout(
	modifier: Modifier = Modifier,
	spacing: Float,
	columns: Int,
	content: @Composable () -> Unit
) {
	Layout(
		modifier = modifier,
		measurePolicy = measurePolicy@{ measurables, constraints ->
			//Final width of FlowLayout itself.
			val width = constraints.maxWidth
			// Column width is derived from maxWidth, so the width must be finite.
			if (!constraints.hasBoundedWidth)
				throw IllegalStateException("Unbounded width not supported")

			//Width of each column.
			val targetWidth = (width / columns)

			//Constraints each child is measured with.
			val startConstraintConstraints = constraints.copy(maxWidth = targetWidth)

			//Index and height of the column that has the least height.
			var index: Int
			var h: Int
			val columnHeightList: MutableList<Int> = mutableListOf()
			repeat(columns) {
				columnHeightList += 0
			}

			val placeables = measurables.mapTo(ArrayList(measurables.size)) { measurable ->
				index = 0
				h = Int.MAX_VALUE
				// Only a strictly smaller height replaces the pick, so ties go to the lowest
				// index. With 3 columns and heights 50, 30, 40, 20, the fourth child lands in
				// column 1, making it 50 tall.
				columnHeightList.forEachIndexed { i, height ->
					if (height < h) {
						index = i
						h = height
					}
				}
				measurable.measure(startConstraintConstraints).apply {
					columnHeightList[index] += height
				}
			}
			// The tallest column sets the height, clamped to the incoming min and max.
			val height = columnHeightList.maxOfOrNull { the_height ->
				the_height
			}?.coerceIn(constraints.minHeight, constraints.maxHeight) ?: constraints.minHeight

			return@measurePolicy layout(
				width,
				height,
				placementBlock = FlowLayoutPlacer(columns, targetWidth, placeables)
			)
		},
		content = content
	)
}
