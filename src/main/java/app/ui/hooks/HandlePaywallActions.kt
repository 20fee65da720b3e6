package app.ui.hooks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import app.paywall3.PaywallEvent
import app.viewmodel.bindActionExecutor
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.monetization.PaywallViewModel
import com.dormevan.remini.ui.monetization.PurchaseResult

/**
 * Runs the one-time actions of the paywall: links open in the browser; restored purchases are
 * announced and leave the paywall as a purchase does; nothing to restore (or nothing to sell) closes
 * it; a failed restore or purchase is announced and the paywall stays.
 */
@Composable
fun HandlePaywallActions(viewModel: PaywallViewModel, context: Context) {
    viewModel.bindActionExecutor { action ->
        when (action) {
            is PaywallEvent.OpenUrlInBrowser ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            PaywallEvent.RestorePurchases -> {
                Toast.makeText(context, R.string.paywall_restore_success_message, Toast.LENGTH_SHORT).show()
                viewModel.finishPaywall(PurchaseResult.SUCCESS, true)
            }
            PaywallEvent.ClosePaywall -> viewModel.onCloseClicked()
            PaywallEvent.ContinueWithFreeTrial ->
                Toast.makeText(context, R.string.paywall_restore_error_message, Toast.LENGTH_SHORT).show()
            PaywallEvent.ShowTerms ->
                Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show()
            PaywallEvent.ShowPrivacyPolicy, PaywallEvent.ShowSubscriptionDetails -> Unit
        }
    }
}
