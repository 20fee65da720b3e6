/*
 * Passes the option, current strength, label and callback unchanged to TransformationIntensityRow.
 */
package app.home.screen

import androidx.compose.runtime.Composable
import app.generation.model.Strength

@Composable
internal fun HomeScreenRecomposeLambda(
    opt: Strength,
    cur: Strength,
    lbl: String,
    cb: (Strength) -> Unit,
) {
    TransformationIntensityRow(opt, cur, lbl, cb)
}
