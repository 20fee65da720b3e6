// Part of the stand-in for Play Billing (com.android.billingclient:billing, which needs a Play Store and is
// not in the build): see BillingClient.java. Only the members the app calls.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String originalJson;

    PurchaseHistoryRecord(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
