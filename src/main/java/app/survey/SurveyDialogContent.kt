/*
 * Holds a sheet state and three callbacks and forwards them to SurveySurface, passing onConfirm as
 * its onSure parameter.
 */
package app.survey

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

/**
 * Renders [SurveySurface] with the given sheet state and click callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class SurveyDialogContent(
    private val state: ModalBottomSheetState,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onNotNow: () -> Unit,
) {

    /**
     * Must be called from a composable context.
     */
    @Composable
    fun render() {
        // Every recomposition passes the same stored state object, so the sheet state belongs to
        // this instance.
        SurveySurface(
            sheetState = state,
            onDismiss = onDismiss,
            onSure = onConfirm,
            onNotNow = onNotNow,
        )
    }
}
