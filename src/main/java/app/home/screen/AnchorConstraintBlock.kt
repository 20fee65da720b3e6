/*
 * Constraint block that places its target directly below the other reference, with start edges
 * aligned and zero margins and gone margins.
 */
package app.home.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class AnchorConstraintBlock(val other: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(other.bottom, 0.dp, 0.dp)
        constrainAs.start.linkTo(other.start, 0.dp, 0.dp)
    }
}
