/*
 * Composes the paywall's four dialogs and binds the view model's action stream to them. Each
 * dialog state is remembered across recompositions and is shown only when an action asks for it.
 * The action executor maps each Dismiss action to one show() call. For a URL, it passes the
 * context, the URL and a lambda that sends an error event to o_2.C. Confirming the network or
 * restore-success dialog can call back into the view model to dismiss the paywall.
 */
package app.paywall2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.errorDialog
import app.ui.components.popupDialog
import app.ui.components.rememberDialogState
import app.util2.SharedHelpers
import app.viewmodel.bindActionExecutor
import app.error.ReminiError
import app.results.sendEvent
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel

@Composable
internal fun PaywallScreen(
    viewModel: ConsumableAndSubscriptionPaywallViewModel,
    context: Context,
) {
    // Network error dialog; confirming it while nothing is loaded yet leaves the paywall
    val networkErrorDialogState = rememberDialogState()
    // Only the Initial state dismisses; once content is shown, confirming just closes the dialog
    // and the user stays on the paywall.
    networkErrorDialogState.errorDialog(
        description = stringResource(R.string.error_dialog_network_message),
        action = {
            if (viewModel.state is PaywallState.Initial) {
                viewModel.dismiss(1, isRestoreSuccessful = false)
            }
            networkErrorDialogState.hide()
        }
    )

    val restoreSuccessDialogState = rememberDialogState()
    // Close and confirm run the same dismiss-then-hide sequence, so any way out of this dialog
    // ends the paywall.
    restoreSuccessDialogState.popupDialog(
        title = stringResource(R.string.paywall_restore_success_title),
        description = stringResource(R.string.paywall_restore_success_message),
        confirmButtonText = stringResource(R.string.error_dialog_button_text),
        onCloseRequest = {
            // restoring success will dismiss the paywall
            viewModel.dismiss(1, isRestoreSuccessful = true)
            restoreSuccessDialogState.hide()
        },
        onConfirmRequest = {
            viewModel.dismiss(1, isRestoreSuccessful = true)
            restoreSuccessDialogState.hide()
        },
    )

    val restoreErrorEmptyDialogState = rememberDialogState()
    // Unlike the success dialog, no close or confirm handler is passed, so this dialog never calls
    // dismiss.
    restoreErrorEmptyDialogState.popupDialog(
        title = stringResource(R.string.paywall_restore_empty_title),
        description = stringResource(R.string.paywall_restore_empty_message),
        confirmButtonText = stringResource(R.string.error_dialog_button_text),
    )

    val restoreErrorDialogState = rememberDialogState()
    // No action is passed, unlike the network dialog, so this one never calls dismiss.
    restoreErrorDialogState.errorDialog(
        description = stringResource(R.string.paywall_restore_error_message),
    )

    // The when is exhaustive over the sealed PaywallAction, so a new action type must get a branch
    // here.
    viewModel.bindActionExecutor { action ->
        when (action) {
            PaywallAction.DismissNetworkError -> networkErrorDialogState.show()
            PaywallAction.DismissRestoreSuccess -> restoreSuccessDialogState.show()
            PaywallAction.DismissRestoreEmpty -> restoreErrorEmptyDialogState.show()
            PaywallAction.DismissRestoreError -> restoreErrorDialogState.show()
            is PaywallAction.OpenUrlInBrowser -> androidx.appcompat.widget.o_2.C(
                context,
                action.url,
                {
                    // Reports a SETUP/IO error with code 1 through the view model's analytics
                    // tracker.
                    sendEvent(
                        SharedHelpers.createErrorEvent(
                            throwable = IllegalStateException("No available activities for opening an url"),
                            errorCode = 1,
                            category = ReminiError.Category.SETUP,
                            domain = ReminiError.Domain.IO,
                        ),
                        viewModel.analyticsTracker,
                    )
                }
            )
        }
    }



}
