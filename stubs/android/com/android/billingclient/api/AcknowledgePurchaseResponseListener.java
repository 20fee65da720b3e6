// Part of the stand-in for Play Billing (com.android.billingclient:billing, which needs a Play Store and is
// not in the build): see BillingClient.java. Only the members the app calls.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
