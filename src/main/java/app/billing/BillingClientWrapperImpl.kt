package app.billing

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.SkuDetails
import com.dormevan.oracle.api.OracleService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the client stored by configure. isConnected is set by BillingConnectionListener, not by
 * this class.
 */
internal class BillingClientWrapperImpl(private val context: Application) : BillingClientWrapper {

    override var isConnected = false

    private var billingClient: BillingClient? = null

    /**
     * Every branch hands a result to the handler, and the handler is what resumes the suspended
     * caller.
     */
    override suspend fun querySkuDetails(sku: String, skuType: String): SkuDetails? =
        suspendCoroutine { continuation ->

            val skusToQuery = ArrayList(java.util.Collections.singletonList(sku))

            val client = getBillingClient()
            if (skuType == null) {
                throw IllegalArgumentException("SKU type must be set")
            }
            val handler = SkuDetailsResponseHandler(sku, continuation)
            val clientImpl = client as BillingClientImpl
            // When b() is false, the handler receives r6.q_2.l at once and no query is sent.
            if (!clientImpl.b()) {
                handler.a(r6.q_2.l, null)
            } else if (TextUtils.isEmpty(skuType)) {
                fn.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.")
                handler.a(r6.q_2.e, null)
            } else {
                val skuParams = ArrayList<r6.s_2>()
                // skusToQuery holds only sku, so an empty sku throws here, inside
                // suspendCoroutine.
                for (skuToQuery in skusToQuery) {
                    if (TextUtils.isEmpty(skuToQuery)) {
                        throw IllegalArgumentException("SKU must be set.")
                    }
                    skuParams.add(r6.s_2(skuToQuery))
                }
                // When f returns null, the handler is called with clientImpl.e(), so the caller is
                // still resumed.
                if (clientImpl.f(
                        r6.z_2(clientImpl, skuType, skuParams, handler),
                        30000L,
                        r6.e0_2(0, handler),
                        clientImpl.c()
                    ) == null
                ) {
                    handler.a(clientImpl.e(), null)
                }
            }
        }

    /**
     * Only "subs" purchases are queried. Failures reach the handler with fn.n_2.K and resume with
     * an empty list.
     */
    override suspend fun queryActivePurchases(): List<OracleService.Purchases.Purchase> =
        suspendCoroutine { continuation ->
            val client = getBillingClient()
            val handler = PurchasesResponseHandler(this, continuation)
            val clientImpl = client as BillingClientImpl
            if (!clientImpl.b()) {
                handler.a(r6.q_2.l, fn.n_2.K)
            } else if (TextUtils.isEmpty("subs")) {
                fn.a_2.f("BillingClient", "Please provide a valid SKU type.")
                handler.a(r6.q_2.e, fn.n_2.K)
            } else if (clientImpl.f(
                    com.android.billingclient.api.c_2(clientImpl, handler),
                    30000L,
                    r6.d0_2(handler),
                    clientImpl.c()
                ) == null
            ) {
                handler.a(clientImpl.e(), fn.n_2.K)
            }
        }

    override suspend fun queryPurchaseHistory(): List<OracleService.Purchases.Purchase> =
        suspendCoroutine { continuation ->
            val client = getBillingClient()
            val handler = PurchaseHistoryResponseHandler(continuation)
            val clientImpl = client as BillingClientImpl
            // Failures pass a null list, which the handler turns into an empty result.
            if (!clientImpl.b()) {
                handler.a(r6.q_2.l, null)
            } else if (clientImpl.f(
                    r6.k_2(clientImpl, handler),
                    30000L,
                    r6.c0_2(0, handler),
                    clientImpl.c()
                ) == null
            ) {
                handler.a(clientImpl.e(), null)
            }
        }

    override suspend fun startPurchaseFlow(
        sku: String,
        activity: Activity,
        skuType: String
    ): Boolean {
        // A SKU lookup failure returns false before anything is launched. So false covers both a
        // failed lookup and a flow that did not start.
        val skuDetailsToPurchase = querySkuDetails(sku, skuType) ?: return false

        val flowParamsBuilder = r6.d_2.a_2()
        val skuDetailsList = ArrayList<SkuDetails>()
        skuDetailsList.add(skuDetailsToPurchase)
        flowParamsBuilder.c = skuDetailsList
        val billingResult = getBillingClient().a(
            activity,
            flowParamsBuilder.a()
        )

        // true only means the flow call returned OK; it does not confirm a purchase.
        return if (billingResult.a == BillingClient.BillingResponseCode.OK) {
            true
        } else {
            Log.d("BillingClientWrapper", billingResult.b)
            false
        }
    }

    override suspend fun startUpgradePurchaseFlow(
        sku: String,
        activity: Activity,
        oldToken: String,
        skuType: String,
        prorationMode: Int
    ): Boolean {
        val skuDetailsToPurchase = querySkuDetails(sku, skuType) ?: return false

        // TextUtils.isEmpty(null) is always true, so this xor holds only when oldToken is
        // non-empty.
        require(TextUtils.isEmpty(oldToken).xor(TextUtils.isEmpty(null))) {
            "Old SKU purchase token/id must be provided."
        }

        val flowParamsBuilder = r6.d_2.a_2()
        val skuDetailsList = ArrayList<SkuDetails>()
        skuDetailsList.add(skuDetailsToPurchase)
        flowParamsBuilder.c = skuDetailsList
        flowParamsBuilder.a = oldToken
        flowParamsBuilder.b = prorationMode
        val billingResult = getBillingClient().a(
            activity,
            flowParamsBuilder.a()
        )

        return if (billingResult.a == BillingClient.BillingResponseCode.OK) {
            true
        } else {
            Log.d("BillingClientWrapper", billingResult.b)
            false
        }
    }

    /**
     * Checks run in order: b() false, empty purchase token, then k false. Each returns a fixed
     * result to the listener without sending a request.
     */
    override fun acknowledgePurchase(
        acknowledgePurchaseParams: r6.a_2,
        acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseHandler
    ) {
        val clientImpl = getBillingClient() as BillingClientImpl
        if (!clientImpl.b()) {
            acknowledgePurchaseResponseListener.g(r6.q_2.l)
        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
            fn.a_2.f("BillingClient", "Please provide a valid purchase token.")
            acknowledgePurchaseResponseListener.g(r6.q_2.i)
        } else if (!clientImpl.k) {
            acknowledgePurchaseResponseListener.g(r6.q_2.b)
        } else if (clientImpl.f(
                r6.w_2(clientImpl, acknowledgePurchaseParams, acknowledgePurchaseResponseListener),
                30000L,
                r6.v_2(0, acknowledgePurchaseResponseListener),
                clientImpl.c()
            ) == null
        ) {
            acknowledgePurchaseResponseListener.g(clientImpl.e())
        }
    }

    override fun consumePurchase(
        consumeParams: r6.f_2,
        listener: ConsumeResponseHandler
    ) {
        // Every early result passes consumeParams.a back to the listener along with the code.
        val clientImpl = getBillingClient() as BillingClientImpl
        if (!clientImpl.b()) {
            listener.a(r6.q_2.l, consumeParams.a)
        } else if (clientImpl.f(
                r6.x_2(clientImpl, consumeParams, listener),
                30000L,
                r6.b0_2(0, listener, consumeParams),
                clientImpl.c()
            ) == null
        ) {
            listener.a(clientImpl.e(), consumeParams.a)
        }
    }

    /**
     * If already connected, resumes true at once without touching the client.
     */
    override suspend fun initializeClient(): Boolean =
        suspendCoroutine { continuation ->
            if (isConnected) {
                continuation.resume(true)
                return@suspendCoroutine
            }

            val client = getBillingClient()
            val listener = BillingConnectionListener(this, continuation)
            val clientImpl = client as BillingClientImpl
            // Early branches report through the listener, which resumes true only for an OK
            // result.
            if (clientImpl.b()) {
                fn.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.")
                listener.a(r6.q_2.k)
            } else if (clientImpl.a == 1) {
                fn.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.")
                listener.a(r6.q_2.d)
            } else if (clientImpl.a == 3) {
                fn.a_2.f(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                listener.a(r6.q_2.l)
            } else {
                // The state is set to connecting before binding. Every failure below resets it to
                // 0 so a later call can retry.
                clientImpl.a = 1
                val broadcastManager = clientImpl.d
                val receiver = broadcastManager.I as r6.t_2
                val receiverContext = broadcastManager.H as Context
                val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                // receiver.b keeps the purchases-updated receiver from being registered twice
                // across repeated setups.
                if (!receiver.b) {
                    receiverContext.registerReceiver(receiver.c.I as r6.t_2, filter)
                    receiver.b = true
                }
                fn.a_2.e("BillingClient", "Starting in-app billing setup.")
                // The connection object holds the listener, so a successful bind reports through
                // clientImpl.g rather than here.
                clientImpl.g = r6.o_2(clientImpl, listener)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                // Binds only to a service in the com.android.vending package. No match, missing
                // service info, or a wrong package resets the state and reports r6.q_2.c.
                val services = clientImpl.e.packageManager.queryIntentServices(intent, 0)
                if (services != null && !services.isEmpty()) {
                    val serviceInfo = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        if ("com.android.vending" == packageName && name != null) {
                            val component = ComponentName(packageName, name)
                            val explicitIntent = Intent(intent)
                            explicitIntent.component = component
                            // clientImpl.b is sent as the library version extra.
                            explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.b)
                            // A false return means the bind was refused, which is handled the same
                            // way as a missing service.
                            if (clientImpl.e.bindService(explicitIntent, clientImpl.g, 1)) {
                                fn.a_2.e("BillingClient", "Service was bonded successfully.")
                            } else {
                                fn.a_2.f("BillingClient", "Connection to Billing service is blocked.")
                                clientImpl.a = 0
                                fn.a_2.e("BillingClient", "Billing service unavailable on device.")
                                listener.a(r6.q_2.c)
                            }
                        } else {
                            fn.a_2.f("BillingClient", "The device doesn't have valid Play Store.")
                            clientImpl.a = 0
                            fn.a_2.e("BillingClient", "Billing service unavailable on device.")
                            listener.a(r6.q_2.c)
                        }
                    } else {
                        clientImpl.a = 0
                        fn.a_2.e("BillingClient", "Billing service unavailable on device.")
                        listener.a(r6.q_2.c)
                    }
                } else {
                    clientImpl.a = 0
                    fn.a_2.e("BillingClient", "Billing service unavailable on device.")
                    listener.a(r6.q_2.c)
                }
            }
        }

    override fun configure(
        purchasesUpdatedListener: r6.i_2,
        acknowledgePurchaseResponseListener: r6.b_2,
        billingClient: BillingClient?
    ) {
        // A supplied client is used as is. Otherwise a new BillingClientImpl is built around
        // purchasesUpdatedListener.
        this.billingClient = billingClient ?: BillingClientImpl(
            true,
            context
                ?: throw IllegalArgumentException("Please provide a valid Context."),
            purchasesUpdatedListener
        )
    }

    /**
     * Throws until configure has stored a client.
     */
    fun getBillingClient(): BillingClient =
        billingClient
            ?: throw UninitializedPropertyAccessException("lateinit property billingClient has not been initialized")
}
