/*
 * Drives the credit-pack-or-subscription paywall's side effects. It composes four dialogs (a
 * network error, restore success, restore empty and restore error), each backed by its own
 * remembered dialog state. It then binds an executor to the view model that maps each
 * PaywallAction either to showing one of those dialogs or to opening a URL with ACTION_VIEW. The
 * states have to exist before the binding so the executor's lambda can capture them.
 * StringTransformation.Bold simply returns StringTransformation.DEFAULT.
 */
package app.paywall2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.errorDialog
import app.ui.components.popupDialog
import app.ui.components.rememberDialogState
import app.viewmodel.bindActionExecutor
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel
import text.style.StringTransformation

/** Bold only, the style of the {bold} spans of the paywall texts. */
internal val StringTransformation.Companion.Bold: StringTransformation get() = StringTransformation.DEFAULT

/**
 * The dialogs of the credit-pack-or-subscription paywall, each shown by the [PaywallAction] the view
 * model sends; OpenUrlInBrowser opens the terms or privacy link in the browser.
 */
@Composable
fun PaywallActionHandler(viewModel: ConsumableAndSubscriptionPaywallViewModel, context: Context) {
    // rememberDialogState keeps each dialog's visibility across recompositions. A new state
    // created on every pass would close an open dialog.
    val networkErrorState = rememberDialogState()
    errorDialog(
        dialogState = networkErrorState,
        message = stringResource(id = R.string.error_dialog_network_message),
    )

    // The restore-success and restore-empty popups both use the error dialog's button text for
    // their single button.
    val restoreSuccessState = rememberDialogState()
    popupDialog(
        dialogState = restoreSuccessState,
        title = stringResource(R.string.paywall_restore_success_title),
        message = stringResource(R.string.paywall_restore_success_message),
        buttonText = stringResource(R.string.error_dialog_button_text),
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

    // Each action the view model sends is handled by exactly one branch of this when.
    viewModel.bindActionExecutor { action ->
        when (action) {
            // Each of these four actions only calls show() on the matching dialog state.
            PaywallAction.DismissNetworkError -> networkErrorState.show()
            PaywallAction.DismissRestoreSuccess -> restoreSuccessState.show()
            PaywallAction.DismissRestoreEmpty -> restoreEmptyState.show()
            PaywallAction.DismissRestoreError -> restoreErrorState.show()
            is PaywallAction.OpenUrlInBrowser -> context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
