/*
 * Runs the app's Play Billing purchase flow and checks every purchase with the Oracle backend. It
 * connects the billing client, launches in-app and subscription purchases, and handles each
 * purchase that Play reports through onPurchasesUpdated. handlePurchase acknowledges
 * non-consumables and builds an Oracle purchase. verifyPurchases then sends the whole purchase
 * history to the Oracle with retries, records the outcome in the pending-purchase repository,
 * consumes consumables and publishes a PurchaseResult on the status flow. Each billing entry point
 * first goes through connect, which a mutex serialises. setup must run before anything else, so
 * that this instance is registered as listener and any pending verification is retried.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log

import app.debug.DebugLogger
import app.debug3.LogEvent
import debuglogging.withTag
import dispatcher.DispatcherProvider
import app.errors.describe
import app.errors.name
import app.network.result.NetworkResult
import app.oracle.OracleClient
import app.generation.retryWithDelay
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
import logging.sendDebugEvent

/**
 * Implements both Play listener interfaces, so purchase updates and acknowledgement results are
 * delivered straight into this class.
 */
class MonopolyImpl(
    application: Application,
    oracle: OracleImpl,
    private val verificationListener: VerificationCallback?,
    private val billingManager: BillingClientWrapper,
    dispatchers: DispatcherProvider,
    private val pendingPurchases: MonopolyRepository,
    logger: DebugLogger
) : BillingRepository, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Public so VerifyPurchasesCall can reach oracle.repository. Product lists, experiments and
     * active subscription ids are also read from its setup state.
     */
    val oracle: OracleClient = oracle
    val logger = logger.withTag("monopoly")
    /**
     * Coroutines started from setup and from billing callbacks run here on the background
     * dispatcher, off the thread that delivered the callback.
     */
    private val scope = CoroutineScope(dispatchers.background())
    /**
     * Serialises connect so concurrent callers cannot run initializeClient at the same time.
     */
    private val connectionMutex = Mutex()

    /**
     * Passes this instance for both listener roles it implements. The coroutine then connects
     * first and then retries any verification that the repository still reports as pending.
     */
    override fun setup() {
        billingManager.configure(this, this, null)
        scope.launch {
            connect()
            checkHasPendingPurchaseVerification()
        }
    }

    /**
     * Loading flag that only setLoading writes; null until a caller sets it, exposed through
     * purchasesFlow.
     */
    private val purchaseStateFlow: MutableStateFlow<Boolean?> =
        MutableStateFlow(null)

    override fun statusFlow(): MutableStateFlow<PurchaseResult> = purchaseLiveData

    override fun setLoading(value: Boolean?) {
        purchaseStateFlow.value = value
    }

    override fun purchasesFlow(): MutableStateFlow<Boolean?> = purchaseStateFlow

    /**
     * Looks at the full purchase history, not only active purchases, so an expired or consumed
     * product still counts as purchased.
     */
    override suspend fun hasPurchase(sku: String): Boolean {
        val hasPurchase = billingManager
            .queryPurchaseHistory()
            .any { it.productId == sku }
        return hasPurchase
    }

    /**
     * Current purchase status: UNDEFINED before each new purchase, then set to PURCHASED,
     * USER_CANCELLED or ERROR by the callback and verification path.
     */
    private val purchaseLiveData: MutableStateFlow<PurchaseResult> =
        MutableStateFlow(PurchaseResult.UNDEFINED)

    /**
     * The early return true is a non-local return from inside withLock; withLock still releases
     * the mutex. A caller that waited on the lock skips initialisation when the client reports
     * connected.
     */
    suspend fun connect(): Boolean = connectionMutex.withLock {
            if (billingManager.isConnected) return true

            return@withLock billingManager.initializeClient()
         }

    /**
     * Starts a consumable purchase activity for the user to complete the transaction.
     */
    override suspend fun purchaseProduct(activity: Activity, sku: String): Boolean {
        // Clears the previous outcome so observers only see the result of this attempt. The final
        // value arrives later through onPurchasesUpdated, not from this return value.
        purchaseLiveData.value = PurchaseResult.UNDEFINED
        if (connect()) {
            return billingManager.startPurchaseFlow(sku, activity, BillingClient.SkuType.INAPP)
        } else {
            // On connection failure, waits half a second before reporting false.
            delay(500)
           return false
        }

    }

    /**
     * Starts a subscription purchase activity for the user to complete the transaction.
     */
    override suspend fun purchaseSubscription(activity: Activity, sku: String): Boolean {
        purchaseLiveData.value = PurchaseResult.UNDEFINED
        if (connect()) {
            // A non-null token means the user already holds an active subscription that shares a
            // feature with the target. The new one then replaces it with immediate time proration
            // instead of being bought alongside it.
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

    override suspend fun fetchPrice(sku: String): ProductDetails? {
        // Returns null without logging when the client cannot connect; only a missing product is
        // logged.
        if (!connect()) return null

        return billingManager.querySkuDetails(sku, BillingClient.SkuType.INAPP)?.let {
            ProductDetails(it)
        }.also {
            if (it == null) logger.sendDebugEvent(
                listOf("consumables", "details", "notFound"),
                DebugLogger.Severity.ERROR,
                "Unable to retrieve a consumable.",
                ValueMap().apply { putString("sku", sku) },
            )
        }
    }

    /**
     * Same as fetchPrice but queries the subscription product type.
     */
    override suspend fun fetchDetails(sku: String): ProductDetails? {
        if (!connect()) return null

        return billingManager.querySkuDetails(sku, BillingClient.SkuType.SUBS)?.let {
            ProductDetails(it)
        }.also {
            if (it == null) logger.sendDebugEvent(
                listOf("subscriptions", "details", "notFound"),
                DebugLogger.Severity.ERROR,
                "Unable to retrieve a subscription.",
                ValueMap().apply { putString("sku", sku) },
            )
        }
    }

    /**
     * Returns the feature set of the Oracle subscription with this id. An unknown or null id gives
     * an empty set, and an empty set never matches in getOldPurchaseToken.
     */
    private fun getProductSkus(androidProductId: String?): Set<String> {
        return oracle.setup.value.products.subscriptions
            .find { it.id == androidProductId }
            ?.features
            ?.toSet()
            ?: emptySet()
    }

    /**
     * Example: with experiments {"paywall": 2}, "paywall" gives 2 and any other name gives 0. A
     * missing setup also gives 0.
     */
    override fun getPriceTier(featureName: String): Int {
        return oracle.safeSetup.value?.settings?.experiments?.getOrDefault(featureName, 0) ?: 0
    }

    /**
     * Reads the Oracle's record of active subscriptions, not Play's purchase list.
     */
    override fun getOwnedSkus(): List<String> {
        return oracle.setup.value.me.activeSubscriptionsIds
    }

    /**
     * Example: the target has features {a, b} and an active purchase has features {b}. The
     * intersection {b} is not empty, so that purchase's token is returned. If nothing overlaps,
     * the result is null.
     */
    private suspend fun getOldPurchaseToken(targetProductSku: String): String? {
        val targetProductSkus: Set<String> = getProductSkus(targetProductSku)

        return billingManager
            .queryActivePurchases()
            .find { getProductSkus(it.productId).intersect(targetProductSkus).isNotEmpty() }
            ?.purchaseToken
    }

    /**
     * Acknowledges a purchase with Google Play and verifies the purchase with the Oracle.
     */
    internal suspend fun handlePurchase(purchase: Purchase) {

        // Without a connection, neither acknowledgement nor verification is attempted. The
        // repository is told verification failed and the UI sees ERROR.
        if (!connect()) {
            pendingPurchases.purchaseVerificationFailed()
            logger.sendDebugEvent(
                listOf("purchase", "acknowledge", "failed", "notConnected"),
                DebugLogger.Severity.WARNING,
                "Received a new purchase to acknowledge but wasn't able to connect.",
                null,
            )
            purchaseLiveData.value = PurchaseResult.ERROR
            return
        }

        // A purchase with zero or several skus is only logged; processing continues with the first
        // sku, or null when the list is empty.
        if (purchase.skus.size != 1) {
            logger.sendDebugEvent(
                listOf("purchase", "skusSize"),
                DebugLogger.Severity.WARNING,
                "Received a new purchase which contains skus list with different size than exactly one.",
                ValueMap().apply { putString("skus", purchase.skus.toString()) },
            )
        }

        // Only the first sku of a purchase is used
        val sku = purchase.skus.firstOrNull()

        // If setup is not available, the list is empty, so every purchase is treated as
        // non-consumable and acknowledged.
        val consumables = oracle.safeSetup.value?.products?.consumables?.map { it.id } ?: listOf()
        val isConsumable = sku in consumables

        // Whether the purchase has already been acknowledged
        val hasBeenAcknowledged = purchase.isAcknowledged

        // Consumables are not acknowledged here; consuming them after verification in
        // verifyPurchases completes them instead.
        if (!isConsumable && !hasBeenAcknowledged) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            val token = purchase.purchaseToken
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            // The request is asynchronous. The success event below is sent as soon as the request
            // is issued, and the real outcome only reaches onAcknowledgePurchaseResponse later.
            billingManager.acknowledgePurchase(acknowledgePurchaseParams, this)
            logger.sendDebugEvent(
                listOf("purchase", "acknowledge", "success"),
                DebugLogger.Severity.INFO,
                "Acknowledged a new purchase with success.",
                ValueMap().apply { putString("sku", sku ?: "null") },
            )
        }

        //building Purchase object
        val orderId = purchase.orderId
        val packageName = purchase.packageName
        val purchaseTime = purchase.purchaseTime

        val purchaseObj =
            OracleService.Purchases.Purchase(
                purchaseTime,
                orderId,
                packageName,
                sku,
                purchase.purchaseToken
            )

        // Acknowledgement and verification are independent: verification runs whether or not the
        // acknowledgement later succeeds.
        verifyPurchases(purchaseObj)
    }

    /**
     * Handles the purchases updated by the billing client.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // An OK code with a null list does not match the first branch and falls through to the
        // error branch, where it is logged with errorName "OK".
        when {
            // Successfully purchased something
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null -> {
                android.util.Log.d("monopoly", "onPurchasesUpdated OK")
                logger.sendDebugEvent(
                    listOf("purchase", "update", "success"),
                    DebugLogger.Severity.INFO,
                    "Purchases correctly updated.",
                    null,
                )
                // Each purchase is handled in its own coroutine, so several purchases are verified
                // concurrently and in no guaranteed order.
                list.forEach { purchase ->
                    scope.launch {
                        handlePurchase(purchase)
                    }
                }
            }
            // User pressed 'back'
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                android.util.Log.d("monopoly", "onPurchasesUpdated USER_CANCELED")
                logger.sendDebugEvent(
                    listOf("purchase", "update", "userCanceled"),
                    DebugLogger.Severity.INFO,
                    "The user canceled a purchase.",
                    null,
                )
                // Cancellation only updates the status. Nothing is verified or recorded in the
                // repository.
                purchaseLiveData.value = PurchaseResult.USER_CANCELLED
            }
            // Any other error
            else -> {

                logger.sendDebugEvent(
                    listOf("purchase", "update", "failed"),
                    DebugLogger.Severity.ERROR,
                    "A purchase encountered an error.",
                    errorCode = billingResult.responseCode.toString(),
                    data = ValueMap().apply {
                        putString("debugMessage", billingResult.debugMessage)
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

                // Any failure, including a null list with OK, leaves the status at ERROR.
                purchaseLiveData.value = PurchaseResult.ERROR
                Log.d(
                    "monopoly",
                    "onPurchasesUpdated error " + billingResult.debugMessage
                )
            }
        }
    }

    /**
     * A non-null purchase is a fresh purchase from handlePurchase. Null means a retry of pending
     * verification, and then only the history is sent and the UI status is left alone on failure.
     */
    suspend fun verifyPurchases(purchase: OracleService.Purchases.Purchase?) {
        // This early exit applies only when a purchase was passed. With null, the method continues
        // to the history query even if connect returned false.
        if (!connect() && purchase != null) {
            logger.sendDebugEvent(
                listOf("purchase", "verification", "failed", "notConnected"),
                DebugLogger.Severity.ERROR,
                "Received a new purchase to verify but wasn't able to connect.",
                null,
            )
            purchaseLiveData.value = PurchaseResult.ERROR
            return
        }

        //getting purchases history
        val purchases = billingManager.queryPurchaseHistory().toMutableList()

        // Make sure the last purchase is part of the history
        if (purchase != null) {
            // True when no history entry has the new purchase's token, meaning history has not
            // caught up with the purchase yet.
            val lastPurchaseVerified = purchases.none {
                it.purchaseToken == purchase.purchaseToken
            }
            if (lastPurchaseVerified) {
                Log.e("Monopoly", "Missing last purchase from purchase history. Adding it.")
                logger.sendDebugEvent(
                    listOf("purchase", "verification", "failed", "missingOldPurchase"),
                    DebugLogger.Severity.WARNING,
                    "Missing last purchase from purchase history.",
                    ValueMap().apply { purchase.productId?.let { putString("productId", it) } },
                )
                // Appending the purchase makes sure the Oracle sees it even before Play lists it
                // in the history.
                purchases.add(purchase)
            }
        }

        // Nothing to verify
        if (purchases.isEmpty()) {
            // Only reachable with a null purchase, because a non-null purchase is always in the
            // list by now. No outcome is recorded in the repository.
            logger.sendDebugEvent(
                listOf("purchase", "verification", "cancelled"),
                DebugLogger.Severity.DEBUG,
                "Monopoly did not verify the purchase, because the purchases list was empty. ",
                ValueMap().apply { purchase?.productId?.let { putString("productId", it) } },
            )
            return
        }

        val retryPredicate = IsSuccessPredicate

        // The Oracle request is retried with a fixed 500 ms delay, up to maxRetries 2, and
        // IsSuccessPredicate decides when to stop. VerifyPurchasesCall resends the same list on
        // every attempt.
        val result = retryWithDelay(
            maxRetries = 2,
            maxDelayMs = 500,
            minDelayMs = 500,
            defaultDelayMs = 500,
            block = VerifyPurchasesCall(
                this,
                purchases
            ),
            delayOf = { null },
            isSuccess = retryPredicate
        )

        // Both the success and failure branches record the outcome in the pending-purchase
        // repository; failure returns before any consumption or status update.
        when (result) {
            is NetworkResult.Success -> {
                pendingPurchases.purchaseVerificationSucceeded()
            }
            is NetworkResult.Failure -> {
                // Only a fresh purchase sets ERROR, so a background pending retry does not
                // overwrite the status shown to the user.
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
                    logger.sendDebugEvent(
                        listOf("purchase", "verification", "failed", "invalidPurchases"),
                        DebugLogger.Severity.ERROR,
                        "Monopoly encountered invalid purchases. ",
                        ValueMap().apply {
                            putString("errorDescription", result.error.describe())
                            // Keys are numbered by position in the list, for example
                            // existingProductId0 and existingProductId1. Entries without a
                            // productId are skipped, but the index still advances.
                            purchases.forEachIndexed { index, existing ->
                                existing.productId?.let { putString("existingProductId$index", it) }
                            }
                            purchase?.productId?.let { putString("newProductId", it) }
                        },
                    )
                    // Invalid purchases go to clearPurchaseFailed rather than
                    // purchaseVerificationFailed, so they are not handled like a transient
                    // failure.
                    pendingPurchases.clearPurchaseFailed()
                } else {
                    logger.sendDebugEvent(
                        listOf("purchase", "verification", "failed", result.error.name),
                        DebugLogger.Severity.ERROR,
                        "Monopoly was not able to verify a purchase. ",
                        ValueMap().apply {
                            putString("errorDescription", result.error.describe())
                            purchases.forEachIndexed { index, existing ->
                                existing.productId?.let { putString("ExistingProductId$index", it) }
                            }
                            purchase?.productId?.let { putString("productId", it) }
                            httpCode?.let { putNumber(it, "httpCode") }
                            errorCode?.let { putNumber(it, "errorCode") }
                        },
                    )
                    pendingPurchases.purchaseVerificationFailed()
                }
                return
            }
        }

        // Mark consumables as consumed
        val sku = purchase?.productId
        // The consumable check is repeated with the product id of the verified purchase. A null
        // purchase gives a null sku, which is only treated as consumable if the id list contains
        // null.
        val consumables = oracle.safeSetup.value?.products?.consumables?.map { it.id } ?: listOf()
        val isConsumable = sku in consumables

        if (isConsumable) {
            logger.eventLogger().logEvent(
                LogEvent(
                    listOf("consumables", "consume"),
                    info = ValueMap().apply { putString("sku", sku ?: "") }
                ),
                null
            )
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase!!.purchaseToken!!)
                .build()
            // Consumption runs only after the Oracle has accepted the purchase. Its result is
            // handled by ConsumeResponseCallback.
            billingManager.consumePurchase(consumeParams, ConsumeResponseCallback(this, sku))
        }

        // PURCHASED is set only for a fresh purchase, after verification and after any consume
        // request is issued.
        if (purchase != null) {
            logger.sendDebugEvent(
                listOf("purchase", "verification", "success"),
                DebugLogger.Severity.INFO,
                "Verified a new purchase.",
                ValueMap().apply { purchase.productId?.let { putString("productId", it) } },
            )

            //updating the state with verified purchase
            purchaseLiveData.value = PurchaseResult.PURCHASED
        }

        // If the newly verified purchase is active then let's notify the purchaser about it.
        if (purchase != null) {
            // Only Success can reach this point, because the Failure branch has already returned.
            val response = (result as NetworkResult.Success).data
                as OracleService.Purchases.VerifyPurchasesResponse
            val hasActivePurchase = response.me.activeSubscriptionsIds.contains(purchase.productId)

            // The listener is notified only when the Oracle lists the product among active
            // subscriptions, so a verified purchase missing from that list does not trigger
            // onVerified.
            if (hasActivePurchase) {
                verificationListener?.onVerified()
            }
        }
    }

    /**
     * Does nothing unless the repository reports a pending verification. Otherwise it re-verifies
     * the history without a new purchase.
     */
    internal suspend fun checkHasPendingPurchaseVerification() {
        if (!pendingPurchases.hasPendingPurchaseVerification()) return
        verifyPurchases(null)
    }

    /**
     * Called after a purchase is acknowledged.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only logs the outcome; a failed acknowledgement does not change the status or the
        // repository.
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
        // Restores subscriptions by sending the whole history to the Oracle once, without the
        // retries used in verifyPurchases.
        if (!connect()) return RestoreResult.CONNECTION_ERROR

        val purchases = billingManager.queryPurchaseHistory()

        return if (purchases.isEmpty()) {
            logger.sendDebugEvent(
                listOf("subscriptions", "restore", "noPurchase"),
                DebugLogger.Severity.DEBUG,
                "The user has no purchases in their history, so there is nothing to restore.",
                null,
            )
            RestoreResult.NOTHING_TO_RESTORE
        } else {
            val request = OracleService.Purchases.VerifyPurchasesRequest(purchases)
            return when (val result = oracle.repository.verifyPurchases(request)) {
                is NetworkResult.Success -> {
                    val response = result.data
                    // Example: if the response lists ["pro"], the result is RESTORED; an empty
                    // list gives NOTHING_TO_RESTORE, even though the request itself succeeded.
                    val newPurchasesNotVerified = response.me.activeSubscriptionsIds.isEmpty()
                    val restoreResult = if (!newPurchasesNotVerified) {
                        RestoreResult.RESTORED
                    } else {
                        RestoreResult.NOTHING_TO_RESTORE
                    }
                    logger.sendDebugEvent(
                        listOf("subscriptions", "restore", "success"),
                        DebugLogger.Severity.INFO,
                        "Correctly restored subscriptions. ",
                        null,
                    )
                    restoreResult
                }

                is NetworkResult.Failure -> {
                    val error = result.error
                    if (error is NetworkError.HttpError) {
                        // A 400 response with error code 128 (invalid purchases) means nothing to
                        // restore, not a connection error.
                        if (error.httpCode == 400 && (error.data as ErrorResponse?)?.errorCode == 128) {
                            logger.sendDebugEvent(
                                listOf("subscriptions", "restore", "successWithHttpError"),
                                DebugLogger.Severity.WARNING,
                                "Restored subscriptions with http error. ",
                                ValueMap().apply { putString("errorDescription", error.describe()) },
                            )
                            return RestoreResult.NOTHING_TO_RESTORE
                        }
                        logger.sendDebugEvent(
                            listOf("subscriptions", "restore", "failed", error.name),
                            DebugLogger.Severity.ERROR,
                            "Received an httpError while restoring subscriptions. ",
                            errorCode = (error.data as ErrorResponse?)?.errorCode?.toString(),
                            data = ValueMap().apply {
                                putNumber(error.httpCode, "httpCode")
                                putString("errorDescription", error.describe())
                            }
                        )
                    } else {
                        logger.sendDebugEvent(
                            listOf("subscriptions", "restore", "failed", error.name),
                            DebugLogger.Severity.ERROR,
                            "Received a non httpError while restoring subscriptions. ",
                            ValueMap().apply { putString("errorDescription", error.describe()) },
                        )
                    }
                    // Every other failure, whether HTTP or not, is reported as CONNECTION_ERROR.
                    RestoreResult.CONNECTION_ERROR
                }
            }
        }
    }

    /**
     * Created on the first call to isConnectedFlow by invoking SafeSetupFlowProvider with this
     * instance; the same flow is returned afterwards.
     */
    private val safeSetupFlow: Flow<Boolean> by lazy(SafeSetupFlowProvider(this))

    override fun isConnectedFlow(): Flow<Boolean> = safeSetupFlow
}
