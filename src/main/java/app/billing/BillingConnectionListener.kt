/*
 * Reports the outcome of BillingClient.startConnection to the coroutine suspended in
 * initializeClient. It also keeps the wrapper's isConnected flag in step with the connection
 * state.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClientStateListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * When connected correctly, we mark [BillingClientWrapper.isConnected] to `true`.
 */
internal class BillingConnectionListener(
    private val wrapper: BillingClientWrapperImpl,
    private val continuation: Continuation<Boolean>
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingClientWrapper", "Billing client connected!")
            wrapper.isConnected = true
            continuation.resume(true)
        } else {
            // A failed setup leaves isConnected unchanged and resumes false.
            continuation.resume(false)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d("BillingClientWrapper", "Billing client disconnected!")
        // No continuation is resumed here; clearing the flag makes the next initializeClient start
        // a new connection.
        wrapper.isConnected = false
    }
}
