/*
 * Singleton constraint block that pins its target's top to the parent's top and centers it
 * horizontally.
 */
package app.home.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object LinkedConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 0.dp, 0.dp)
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
