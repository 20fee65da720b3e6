package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.compose.ui.platform.t2_2

import app.coroutines.DispatcherProvider
import app.debug3.FilteredDebugLogger
import app.debug3.LogEvent
import app.debug3.withTag
import app.errors.describe
import app.errors.name
import app.network.result.NetworkResult
import app.oracle.OracleClient
import app.retry.RetryHelper
import app.values.ValueMap
import app.verification.VerificationCallback

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.OracleImpl
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Billing repository over BillingClientWrapper. Purchase outcomes go to purchaseLiveData, which
 * statusFlow exposes, and purchases are verified through the oracle repository. The same instance
 * is the purchases-updated and acknowledge listener.
 */
class MonopolyImpl(
    application: Application,
    oracle: OracleImpl,
    private val verificationListener: VerificationCallback?,
    private val billingManager: BillingClientWrapper,
    dispatchers: DispatcherProvider,
    private val pendingPurchases: MonopolyRepository,
    logger: FilteredDebugLogger
) : BillingRepository, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    val oracle: OracleClient = oracle
    private val logger = logger.withTag("monopoly")
    private val scope = CoroutineScope(dispatchers.scopeContext())
    /**
     * Serializes connect so that setup, purchase flows and the per-purchase coroutines never call
     * initializeClient at the same time. A waiting caller then sees isConnected.
     */
    private val connectionMutex = Mutex()

    override fun setup() {
        // This instance is passed for both listener roles it implements.
        billingManager.configure(this, this, null)
        // Connects before checking for a pending verification, so a purchase whose earlier
        // verification failed is resent on startup.
        scope.launch {
            connect()
            checkHasPendingPurchaseVerification()
        }
    }

    private val purchaseStateFlow: MutableStateFlow<Boolean?> =
        MutableStateFlow(null)

    override fun statusFlow(): MutableStateFlow<PurchaseResult> = purchaseLiveData

    /**
     * Only setLoading writes purchaseStateFlow; its initial value is null.
     */
    override fun setLoading(value: Boolean?) {
        purchaseStateFlow.value = value
    }

    override fun purchasesFlow(): MutableStateFlow<Boolean?> = purchaseStateFlow

    override suspend fun hasSkuBeenPurchased(sku: String): Boolean {
        val hasPurchase = billingManager
            .queryPurchaseHistory()
            .any { it.sku == sku }
        return hasPurchase
    }

    private val purchaseLiveData: MutableStateFlow<PurchaseResult> =
        MutableStateFlow(PurchaseResult.UNDEFINED)

    /**
     * Every billing operation calls this first. It returns true when already connected, otherwise
     * the result of initializeClient.
     */
    suspend fun connect(): Boolean = connectionMutex.withLock {
            if (billingManager.isConnected()) return true

            return@withLock billingManager.initializeClient()
         }

    /**
     * Starts a consumable purchase activity for the user to complete the transaction.
     */
    override suspend fun purchaseConsumable(activity: Activity, sku: String): Boolean {
        // Reset before each flow so collectors see this purchase's outcome. A StateFlow skips
        // equal values, so a repeated PURCHASED or ERROR would otherwise not be emitted.
        purchaseLiveData.value = PurchaseResult.UNDEFINED
        if (connect()) {
            return billingManager.startPurchaseFlow(sku, activity, BillingClient.SkuType.INAPP)
        } else {
            // On connection failure this returns false after 500 ms, with purchaseLiveData left at
            // UNDEFINED.
            delay(500)
           return false
        }

    }

    /**
     * Starts a subscription purchase activity for the user to complete the transaction.
     */
    override suspend fun purchaseSku(activity: Activity, sku: String): Boolean {
        // Reset for the same reason as in purchaseConsumable.
        purchaseLiveData.value = PurchaseResult.UNDEFINED
        if (connect()) {
            // An active purchase whose oracle product shares any sku with the target is replaced
            // through an upgrade flow, using its token and immediate time proration. Otherwise a
            // plain subscription flow starts.
            val oldToken = getOldPurchaseToken(sku)
            return if (oldToken == null) {
                billingManager.startPurchaseFlow(sku, activity, BillingClient.SkuType.SUBS)
            } else {
                billingManager.startUpgradePurchaseFlow(
                    sku,
                    activity,
                    oldToken,
                    BillingClient.SkuType.SUBS,
                    BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION
                )
            }
        } else{
            delay(500)
           return false
        }
    }

    /**
     * Returns null when not connected or when the sku isn't found; only the not-found case is
     * reported.
     */
    override suspend fun consumableDetails(sku: String): ProductDetails? {
        if (!connect()) return null

        return billingManager.querySkuDetails(sku, BillingClient.SkuType.INAPP)?.let {
            ProductDetails(it)
        }.also {
            if (it == null) t2_2.r(
                logger,
                listOf("consumables", "details", "notFound"),
                2,
                "Unable to retrieve a consumable.",
                ValueMap().apply { putString("sku", sku) },
                8
            )
        }
    }

    /**
     * Returns null when not connected or when the sku isn't found; only the not-found case is
     * reported.
     */
    override suspend fun subscriptionDetails(sku: String): ProductDetails? {
        if (!connect()) return null

        return billingManager.querySkuDetails(sku, BillingClient.SkuType.SUBS)?.let {
            ProductDetails(it)
        }.also {
            if (it == null) t2_2.r(
                logger,
                listOf("subscriptions", "details", "notFound"),
                2,
                "Unable to retrieve a subscription.",
                ValueMap().apply { putString("sku", sku) },
                8
            )
        }
    }

    /**
     * Finds the oracle product whose sku equals androidProductId and returns its skus. The result
     * is empty when the id is null or no product matches.
     */
    private fun getProductSkus(androidProductId: String?): Set<String> {
        return oracle.setup.value.products.items
            .find { it.sku == androidProductId }
            ?.skus
            ?.toSet()
            ?: emptySet()
    }

    /**
     * A missing setup, missing price tiers or an unknown feature all give tier 0.
     */
    override fun getPriceTier(featureName: String): Int {
        return oracle.safeSetup.value?.me?.priceTiers?.getOrDefault(featureName, 0) ?: 0
    }

    override fun getOwnedSkus(): List<String> {
        return oracle.setup.value.me.skus
    }

    /**
     * Example: the target product has skus {a, b} and an active purchase's product has {b, c}. The
     * intersection {b} is non-empty, so that purchase's token is returned. The first match wins. A
     * target missing from the oracle setup gives an empty set and therefore null.
     */
    private suspend fun getOldPurchaseToken(targetProductSku: String): String? {
        val targetProductSkus: Set<String> = getProductSkus(targetProductSku)

        return billingManager
            .queryActivePurchases()
            .find { getProductSkus(it.sku).intersect(targetProductSkus).isNotEmpty() }
            ?.purchaseToken
    }

    /**
     * Acknowledges a purchase with Google Play and verifies the purchase with the Oracle.
     */
    internal suspend fun handlePurchase(purchase: Purchase) {

        // The failure is recorded in pendingPurchases before ERROR is reported.
        if (!connect()) {
            pendingPurchases.purchaseVerificationFailed()
            t2_2.r(
                logger,
                listOf("purchase", "acknowledge", "failed", "notConnected"),
                3,
                "Received a new purchase to acknowledge but wasn't able to connect.",
                null,
                24
            )
            purchaseLiveData.value = PurchaseResult.ERROR
            return
        }

        // A sku count other than one is only recorded, and processing continues.
        if (purchase.skus.size != 1) {
            t2_2.r(
                logger,
                listOf("purchase", "skusSize"),
                3,
                "Received a new purchase which contains skus list with different size than exactly one.",
                ValueMap().apply { putString("skus", purchase.skus.toString()) },
                8
            )
        }

        // Only the first sku of a purchase is used
        val sku = purchase.skus.firstOrNull()

        // With no safe setup value this list is empty, so every purchase counts as non-consumable
        // and gets acknowledged. Consumables skip acknowledgement here and are consumed after
        // verification.
        val consumables = oracle.safeSetup.value?.products?.consumables?.map { it.sku } ?: listOf()
        val isConsumable = sku in consumables

        // Whether the purchase has already been acknowledged
        val hasBeenAcknowledged = purchase.isAcknowledged

        if (!isConsumable && !hasBeenAcknowledged) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            val token = purchase.purchaseToken
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            // The outcome arrives later in onAcknowledgePurchaseResponse. Verification below
            // proceeds without waiting for it.
            billingManager.acknowledgePurchase(acknowledgePurchaseParams, this)
            t2_2.r(
                logger,
                listOf("purchase", "acknowledge", "success"),
                0,
                "Acknowledged a new purchase with success.",
                ValueMap().apply { putString("sku", sku ?: "null") },
                10
            )
        }

        //building Purchase object
        val orderId = purchase.orderId
        val packageName = purchase.packageName
        val purchaseTime = purchase.purchaseTime

        // sku is null here when the purchase carried no skus.
        val purchaseObj =
            OracleService.Purchases.Purchase(
                purchaseTime,
                orderId,
                packageName,
                sku,
                purchase.purchaseToken
            )

        verifyPurchases(purchaseObj)
    }

    /**
     * Handles the purchases updated by the billing client.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when {
            // Successfully purchased something
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null -> {
                android.util.Log.d("monopoly", "onPurchasesUpdated OK")
                t2_2.r(
                    logger,
                    listOf("purchase", "update", "success"),
                    0,
                    "Purchases correctly updated.",
                    null,
                    26
                )
                // Each purchase gets its own coroutine because this callback can't suspend. They
                // run concurrently and serialize only inside connect.
                list.forEach { purchase ->
                    scope.launch {
                        handlePurchase(purchase)
                    }
                }
            }
            // User pressed 'back'
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                android.util.Log.d("monopoly", "onPurchasesUpdated USER_CANCELED")
                t2_2.r(
                    logger,
                    listOf("purchase", "update", "userCanceled"),
                    0,
                    "The user canceled a purchase.",
                    null,
                    26
                )
                purchaseLiveData.value = PurchaseResult.USER_CANCELLED
            }
            // Any other error
            else -> {

                t2_2.q(
                    logger,
                    listOf("purchase", "update", "failed"),
                    2,
                    "A purchase encountered an error.",
                    billingResult.responseCode.toString(),
                    ValueMap().apply {
                        putString("debugMessage", billingResult.debugMessage)
                        // The response code is mapped to its constant name; any code not listed
                        // becomes UNKNOWN.
                        putString(
                            "errorName",
                            when (billingResult.responseCode) {
                                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                                BillingClient.BillingResponseCode.OK -> "OK"
                                BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                                BillingClient.BillingResponseCode.ERROR -> "ERROR"
                                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                                else -> "UNKNOWN"
                            }
                        )
                    }
                )

                purchaseLiveData.value = PurchaseResult.ERROR
                Log.d(
                    "monopoly",
                    "onPurchasesUpdated error " + billingResult.debugMessage
                )
            }
        }
    }

    /**
     * The purchase argument is a new purchase, or null when a pending verification is re-run. The
     * whole history is sent, with the new purchase appended if missing. purchaseLiveData changes
     * only for a non-null purchase.
     */
    suspend fun verifyPurchases(purchase: OracleService.Purchases.Purchase?) {
        if (!connect() && purchase != null) {
            t2_2.r(
                logger,
                listOf("purchase", "verification", "failed", "notConnected"),
                2,
                "Received a new purchase to verify but wasn't able to connect.",
                null,
                24
            )
            purchaseLiveData.value = PurchaseResult.ERROR
            return
        }

        //getting purchases history
        val purchases = billingManager.queryPurchaseHistory().toMutableList()

        // Make sure the last purchase is part of the history
        if (purchase != null) {
            // True when no history entry carries the new purchase's token. The new purchase is
            // then appended so the request still contains it.
            val lastPurchaseVerified = purchases.none {
                it.purchaseToken == purchase.purchaseToken
            }
            if (lastPurchaseVerified) {
                Log.e("Monopoly", "Missing last purchase from purchase history. Adding it.")
                t2_2.r(
                    logger,
                    listOf("purchase", "verification", "failed", "missingOldPurchase"),
                    3,
                    "Missing last purchase from purchase history.",
                    ValueMap().apply { purchase.sku?.let { putString("productId", it) } },
                    8
                )
                purchases.add(purchase)
            }
        }

        // Nothing to verify
        if (purchases.isEmpty()) {
            t2_2.r(
                logger,
                listOf("purchase", "verification", "cancelled"),
                4,
                "Monopoly did not verify the purchase, because the purchases list was empty. ",
                ValueMap().apply { purchase?.sku?.let { putString("productId", it) } },
                8
            )
            return
        }

        val retryPredicate = IsSuccessPredicate

        // IsSuccessPredicate decides which results count as success, so any Failure uses up one of
        // the three attempts, spaced 500 ms apart.
        val result = RetryHelper.retry(
            numberOfAttempts = 3,
            delay = 500,
            callPredicate = retryPredicate,
            call = VerifyPurchasesCall(
                this,
                purchases
            )
        )

        when (result) {
            is NetworkResult.Success -> {
                pendingPurchases.purchaseVerificationSucceeded()
            }
            is NetworkResult.Failure -> {
                if (purchase != null) {
                    purchaseLiveData.value = PurchaseResult.ERROR
                }
                val httpCode =
                    (result.error as? NetworkError.HttpError)?.httpCode
                val errorCode =
                    (result.error as? NetworkError.HttpError)?.let {
                        it.data as ErrorResponse?
                    }?.errorCode
                // 128 is the error code for invalid purchases
                if (httpCode == 400 && errorCode == 128) {
                    t2_2.r(
                        logger,
                        listOf("purchase", "verification", "failed", "invalidPurchases"),
                        2,
                        "Monopoly encountered invalid purchases. ",
                        ValueMap().apply {
                            putString("errorDescription", result.error.describe())
                            // Keys carry the list index, e.g. existingProductId0 and
                            // existingProductId1. Entries with a null sku are skipped and leave
                            // gaps in the numbering.
                            purchases.forEachIndexed { index, existing ->
                                existing.sku?.let { putString("existingProductId$index", it) }
                            }
                            purchase?.sku?.let { putString("newProductId", it) }
                        },
                        8
                    )
                    pendingPurchases.clearPurchaseFailed()
                } else {
                    t2_2.r(
                        logger,
                        listOf("purchase", "verification", "failed", result.error.name),
                        2,
                        "Monopoly was not able to verify a purchase. ",
                        ValueMap().apply {
                            putString("errorDescription", result.error.describe())
                            purchases.forEachIndexed { index, existing ->
                                existing.sku?.let { putString("ExistingProductId$index", it) }
                            }
                            purchase?.sku?.let { putString("productId", it) }
                            // putInt takes the value first and the key second.
                            httpCode?.let { putInt(it, "httpCode") }
                            errorCode?.let { putInt(it, "errorCode") }
                        },
                        8
                    )
                    pendingPurchases.purchaseVerificationFailed()
                }
                return
            }
        }

        // Mark consumables as consumed
        val sku = purchase?.sku
        // Consumables are consumed only after the oracle call succeeded, since every Failure
        // returned above.
        val consumables = oracle.safeSetup.value?.products?.consumables?.map { it.sku } ?: listOf()
        val isConsumable = sku in consumables

        if (isConsumable) {
            logger.eventLogger().logEvent(
                LogEvent(
                    listOf("consumables", "consume"),
                    null,
                    ValueMap().apply { putString("sku", sku ?: "") },
                    14
                ),
                null
            )
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase!!.purchaseToken!!)
                .build()
            // The consume result goes to ConsumeResponseCallback together with the sku.
            billingManager.consumePurchase(consumeParams, ConsumeResponseCallback(this, sku))
        }

        if (purchase != null) {
            t2_2.r(
                logger,
                listOf("purchase", "verification", "success"),
                0,
                "Verified a new purchase.",
                ValueMap().apply { purchase.sku?.let { putString("productId", it) } },
                10
            )

            //updating the state with verified purchase
            purchaseLiveData.value = PurchaseResult.PURCHASED
        }

        // If the newly verified purchase is active then let's notify the purchaser about it.
        if (purchase != null) {
            // The cast holds because the Failure branch returned, so result is Success here.
            // onVerified fires only when the returned me.skus contains the new sku.
            val response = (result as NetworkResult.Success).data
                as OracleService.Purchases.VerifyPurchasesResponse
            val hasActivePurchase = response.me.skus.contains(purchase.sku)

            if (hasActivePurchase) {
                verificationListener?.onVerified()
            }
        }
    }

    /**
     * A re-run with a null purchase verifies the history only and leaves purchaseLiveData
     * unchanged.
     */
    internal suspend fun checkHasPendingPurchaseVerification() {
        if (!pendingPurchases.hasPendingPurchaseVerification()) return
        verifyPurchases(null)
    }

    /**
     * Called after a purchase is acknowledged.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // The acknowledgement result goes only to logcat; no state changes and nothing is retried.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d(
                "monopoly",
                billingResult.debugMessage
            )
        } else {
            Log.d("monopoly", "purchase acknowledge success")
        }
    }

    /**
     * Queries the user's purchase history and verifies it to restore the subscriptions.
     */
    override suspend fun getConnectionState(): RestoreResult {
        // A single oracle call without retries. It returns RESTORED only when the returned me.skus
        // is non-empty. A failure returns CONNECTION_ERROR, except the 400/128 invalid-purchase
        // case.
        if (!connect()) return RestoreResult.CONNECTION_ERROR

        val purchases = billingManager.queryPurchaseHistory()

        return if (purchases.isEmpty()) {
            t2_2.r(
                logger,
                listOf("subscriptions", "restore", "noPurchase"),
                4,
                "The user has no purchases in their history, so there is nothing to restore.",
                null,
                24
            )
            RestoreResult.NOTHING_TO_RESTORE
        } else {
            val request = OracleService.Purchases.VerifyPurchasesRequest(purchases)
            return when (val result = oracle.repository.verifyPurchases(request)) {
                is NetworkResult.Success -> {
                    val response = result.data
                    // True when the oracle returned no skus, which maps to NOTHING_TO_RESTORE.
                    val newPurchasesNotVerified = response.me.skus.isEmpty()
                    val restoreResult = if (!newPurchasesNotVerified) {
                        RestoreResult.RESTORED
                    } else {
                        RestoreResult.NOTHING_TO_RESTORE
                    }
                    t2_2.r(
                        logger,
                        listOf("subscriptions", "restore", "success"),
                        0,
                        "Correctly restored subscriptions. ",
                        null,
                        26
                    )
                    restoreResult
                }

                is NetworkResult.Failure -> {
                    val error = result.error
                    if (error is NetworkError.HttpError) {
                        // The same 400/128 invalid-purchase check as in verifyPurchases; here it
                        // counts as nothing to restore rather than an error.
                        if (error.httpCode == 400 && (error.data as ErrorResponse?)?.errorCode == 128) {
                            t2_2.r(
                                logger,
                                listOf("subscriptions", "restore", "successWithHttpError"),
                                3,
                                "Restored subscriptions with http error. ",
                                ValueMap().apply { putString("errorDescription", error.describe()) },
                                8
                            )
                            return RestoreResult.NOTHING_TO_RESTORE
                        }
                        t2_2.q(
                            logger,
                            listOf("subscriptions", "restore", "failed", error.name),
                            2,
                            "Received an httpError while restoring subscriptions. ",
                            (error.data as ErrorResponse?)?.errorCode?.toString(),
                            ValueMap().apply {
                                putInt(error.httpCode, "httpCode")
                                putString("errorDescription", error.describe())
                            }
                        )
                    } else {
                        t2_2.r(
                            logger,
                            listOf("subscriptions", "restore", "failed", error.name),
                            2,
                            "Received a non httpError while restoring subscriptions. ",
                            ValueMap().apply { putString("errorDescription", error.describe()) },
                            8
                        )
                    }
                    RestoreResult.CONNECTION_ERROR
                }
            }
        }
    }

    /**
     * Built on the first isConnectedFlow call from SafeSetupFlowProvider, then reused.
     */
    private val safeSetupFlow: Flow<Boolean> by lazy(SafeSetupFlowProvider(this))

    override fun isConnectedFlow(): Flow<Boolean> = safeSetupFlow
}
