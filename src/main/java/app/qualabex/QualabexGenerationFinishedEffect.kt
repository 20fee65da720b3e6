/*
 * Calls n() on the given sheet state once, when this effect enters composition.
 */
package app.qualabex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.layout.n2_2

@Composable
fun QualabexGenerationFinishedEffect(
    sheetState: n2_2
) {
    LaunchedEffect(Unit) {
        sheetState.n()
    }
}
