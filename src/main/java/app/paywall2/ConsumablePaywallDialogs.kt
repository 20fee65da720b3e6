/*
 * Sets up the consumable paywall's five dialogs, each with its own remembered state, and opens
 * them in response to view model events. Each dialog is declared on every composition so that its
 * state survives recomposition. bindActionExecutor maps each PaywallEvent to exactly one show()
 * call. The network error dialog can start a new data fetch, and the restore-success dialog
 * refreshes content when it is closed.
 */
package app.paywall2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.components.ButtonStyle
import app.ui.components.errorDialog
import app.ui.components.popupDialog
import app.ui.components.rememberDialogState
import app.viewmodel.bindActionExecutor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel

@Composable
fun ConsumablePaywallViewModel.showDialogs() {
    val context = LocalContext.current

    val errorDialogState = rememberDialogState()
    errorDialog(
        dialogState = errorDialogState,
        message = stringResource(id = R.string.error_dialog_network_message),
        onSecondaryClick = {
            if (viewModelState is PaywallState2.Idle) {
                // A retry happens only while the state is still Idle. The fetch is launched in
                // viewModelScope because the click handler is not a coroutine.
                viewModelScope.launch { fetchInitialData() }
            }
            errorDialogState.hide()
        }
    )

    val restoreSuccessState = rememberDialogState()
    popupDialog(
        dialogState = restoreSuccessState,
        title = stringResource(R.string.paywall_restore_success_title),
        message = stringResource(R.string.paywall_restore_success_message),
        buttonText = stringResource(R.string.error_dialog_button_text),
        onPrimaryClick = {
            refreshContent(1, true)
            restoreSuccessState.hide()
        },
        onSecondaryClick = {
            refreshContent(1, true)
            restoreSuccessState.hide()
        }
    )

    val restoreEmptyState = rememberDialogState()
    popupDialog(
        dialogState = restoreEmptyState,
        title = stringResource(R.string.paywall_restore_empty_title),
        message = stringResource(R.string.paywall_restore_empty_message),
        buttonText = stringResource(id = R.string.error_dialog_button_text)
    )

    val restoreErrorState = rememberDialogState()
    errorDialog(
        dialogState = restoreErrorState,
        message = stringResource(R.string.paywall_restore_error_message),
    )

    val outOfCreditsState = rememberDialogState()
    viewState.also { uiState ->
        if (uiState !is PaywallState2.Content) return@also
        popupDialog(
            dialogState = outOfCreditsState,
            title = stringResource(R.string.dialog_out_of_credits_title),
            message = stringResource(
                R.string.dialog_out_of_credits_message_pro, context.resources.getQuantityString(
                    R.plurals.credits, uiState.dailyProGenerationsNumber, uiState.dailyProGenerationsNumber
                )
            ),
            buttonText = stringResource(R.string.dialog_out_of_credits_dismiss_button_text),
            buttonStyle = ButtonStyle.PRIMARY_OUTLINE_WHITE,
        )
    }

    bindActionExecutor { event ->
        when (event) {
            // BackClicked is also sent when loading the consumable details fails, so that failure
            // ends in this network error dialog.
            PaywallEvent.BackClicked -> errorDialogState.show()
            PaywallEvent.RestorePurchasesClicked -> restoreSuccessState.show()
            PaywallEvent.CloseClicked -> restoreEmptyState.show()
            PaywallEvent.ContinueClicked -> restoreErrorState.show()
            PaywallEvent.WhyNotFreeClicked -> outOfCreditsState.show()
        }
    }
}
