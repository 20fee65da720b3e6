// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (billing 5.1.0 needs the Play Store,
// which no machine here has, so it is not in the build). Only the members the app calls. It connects at once,
// computes product details from the product ids asked for (price from the id's hash, type from the query),
// and answers every purchase flow unpaid: the PurchasesUpdatedListener gets USER_CANCELED and no purchase.
// It holds no purchases. Only test code may set payNextPurchaseForTest: the next purchase flow then ends
// PURCHASED with one unacknowledged Purchase, which this client keeps for queryPurchasesAsync and
// queryPurchaseHistoryAsync and marks acknowledged on acknowledgePurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {

    /** Set by tests only: the next purchase flow is paid. Cleared when that flow runs. */
    public static volatile boolean payNextPurchaseForTest;

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    /**
     * Held per client, in memory: a new client starts with no purchases, whereas Play Billing
     * returns the account's purchases kept by the Play Store.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    private int orders;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub; in Play Billing it turns on pending purchases, and build()
         * throws without it.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Reports OK at once on the calling thread and never calls onBillingServiceDisconnected. Play
     * Billing binds to the Play Store service and can report a failed setup or a disconnection
     * later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(ok());
    }

    /**
     * Answers at once with details built from each id, whatever ids are asked for. Play Billing
     * fetches them from Google Play and returns no details for ids it doesn't know.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skus) details.add(new SkuDetails(detailsJson(sku, params.type).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        responseListener.onSkuDetailsResponse(ok(), details);
    }

    /**
     * Price 0.99 to 19.99 from the id's hash; subscriptions last a week, a year or a month as the id says,
     * with a free trial of N days when the id ends in _Nd (e.g. premium_weekly_3d).
     */
    private static JSONObject detailsJson(String sku, String type) throws JSONException {
        long micros = (Math.floorMod(sku.hashCode(), 20) + 1) * 1_000_000L - 10_000L;
        JSONObject json = new JSONObject()
                .put("productId", sku)
                .put("type", type)
                .put("price", String.format(Locale.US, "$%.2f", micros / 1_000_000.0))
                .put("price_amount_micros", micros)
                .put("price_currency_code", "USD");
        if (SkuType.SUBS.equals(type)) {
            String lower = sku.toLowerCase(Locale.US);
            json.put("subscriptionPeriod", lower.contains("week") ? "P1W" : lower.contains("year") || lower.contains("annual") ? "P1Y" : "P1M");
            java.util.regex.Matcher trial = java.util.regex.Pattern.compile("_(\\d+)d$").matcher(lower);
            if (trial.find()) json.put("freeTrialPeriod", "P" + trial.group(1) + "D");
        }
        return json;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> ofType = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) if (skuType.equals(purchase.json().optString("type"))) ofType.add(purchase);
        }
        responseListener.onQueryPurchasesResponse(ok(), ofType);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (skuType.equals(purchase.json().optString("type"))) records.add(new PurchaseHistoryRecord(purchase.json().toString()));
            }
        }
        responseListener.onPurchaseHistoryResponse(ok(), records);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen shows. The listener is called before this
        // returns, with USER_CANCELED and a null list, unless a test set payNextPurchaseForTest.
        // Play Billing reports the user's choice later.
        if (!payNextPurchaseForTest) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase cancelled."), null);
            return ok();
        }
        payNextPurchaseForTest = false;
        Purchase purchase;
        try {
            JSONObject details = params.skuDetails.getJson();
            int order;
            synchronized (purchases) {
                order = ++orders;
            }
            purchase = new Purchase(new JSONObject()
                    .put("orderId", "GPA.STANDIN-" + order)
                    .put("packageName", context.getPackageName())
                    .put("productIds", new JSONArray().put(details.optString("productId")))
                    .put("type", details.optString("type"))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", "standin-token-" + order + "-" + details.optString("productId"))
                    .put("acknowledged", false));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (purchases) {
            purchases.add(purchase);
        }
        listener.onPurchasesUpdated(ok(), new ArrayList<>(Collections.singletonList(purchase)));
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean found = false;
        synchronized (purchases) {
            for (int i = 0; i < purchases.size(); i++) {
                JSONObject json = purchases.get(i).json();
                if (json.optString("purchaseToken").equals(params.getPurchaseToken())) {
                    try {
                        purchases.set(i, new Purchase(new JSONObject(json.toString()).put("acknowledged", true)));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    found = true;
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(found ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token."));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean found;
        synchronized (purchases) {
            found = purchases.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        }
        responseListener.onConsumeResponse(found ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token."), params.getPurchaseToken());
    }
}
