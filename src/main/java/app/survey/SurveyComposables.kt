/*
 * Holds two composable lambdas. The private one renders InAppSurveyStateContent in the Idle state,
 * with an expanded sheet state and the no-op action singletons as every callback. The public
 * surveyContent renders nothing.
 */
package app.survey

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterialApi::class)
internal object SurveyComposables {
    /**
     * It reads LocalDensity.current, so it works only inside composition, and it builds a fresh
     * sheet state on every composition.
     */
    private val surveyContentState: @Composable () -> Unit = {
        InAppSurveyStateContent(
            state = InAppSurveyAction.Idle,
            sheetState = ModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Expanded,
                isSkipHalfExpanded = false,
                density = androidx.compose.ui.platform.LocalDensity.current,
            ),
            onAlertDismiss = DismissAction,
            onAlertConfirm = ConfirmAction,
            onCloseIcon = CancelAction,
            onOpenUrlNoAvailableActivities = ClickAction,
        )
    }

    val surveyContent: @Composable () -> Unit = { }
}
