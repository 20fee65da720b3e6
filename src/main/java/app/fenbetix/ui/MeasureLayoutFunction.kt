package app.fenbetix.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** Measure lambda of the rotated layout: measures with swapped constraints. */
internal object MeasureLayoutFunction : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // Width and height constraints are swapped, so 100–400 wide, 0–800 high is measured as
        // 0–800 wide, 100–400 high.
        val placeable = measurable.measure(
            Constraints(
                constraints.minHeight,
                constraints.maxHeight,
                constraints.minWidth,
                constraints.maxWidth,
            ),
        )
        // The content is rotated, so width and height swap
        val width = placeable.height
        val height = placeable.width
        // The reported size swaps back, e.g. a 300-wide, 800-high placeable reports 800 wide, 300
        // high.
        return scope.layout(width, height, emptyMap(), OffsetLayoutBlock(placeable))
    }
}
