package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * When connected correctly, we mark [BillingClientWrapper.isConnected] to `true`.
 */
internal class BillingConnectionListener(
    private val wrapper: BillingClientWrapperImpl,
    private val continuation: Continuation<Boolean>
) : r6.c_2 {

    /**
     * Resumes true only on OK. Any other code resumes false and leaves isConnected unchanged.
     */
    override fun a(billingResult: r6.e_2) {
        if (billingResult.a == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingClientWrapper", "Billing client connected!")
            wrapper.isConnected = true
            continuation.resume(true)
        } else {
            continuation.resume(false)
        }
    }

    /**
     * Clearing isConnected makes the next initializeClient go through setup again instead of
     * returning early.
     */
    override fun b() {
        Log.d("BillingClientWrapper", "Billing client disconnected!")
        wrapper.isConnected = false
    }
}
