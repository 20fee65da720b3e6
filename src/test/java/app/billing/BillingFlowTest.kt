package app.billing

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network.result.NetworkResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dormevan.oracle.api.OracleService
import com.dormevan.oracle.testOracle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingFlowTest {
    private val updates = mutableListOf<Pair<Int, List<Purchase>?>>()
    private val acknowledged = mutableListOf<Int>()
    private val wrapper = BillingClientWrapperImpl(ApplicationProvider.getApplicationContext()).apply {
        configure(
            PurchasesUpdatedListener { result, purchases -> updates += result.responseCode to purchases },
            AcknowledgePurchaseResponseListener { acknowledged += it.responseCode },
            null
        )
    }
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @After
    fun unpay() {
        BillingClient.payNextPurchaseForTest = false
    }

    @Test
    fun unpaidPurchaseEndsCancelledAndLeavesNothingToRestore() = runBlocking {
        assertTrue(wrapper.initializeClient())
        assertTrue(wrapper.startPurchaseFlow("premium_monthly", activity, BillingClient.SkuType.SUBS))
        assertEquals(listOf(BillingClient.BillingResponseCode.USER_CANCELED to null), updates)
        assertEquals(emptyList<OracleService.Purchases.Purchase>(), wrapper.queryActivePurchases())
        assertEquals(emptyList<OracleService.Purchases.Purchase>(), wrapper.queryPurchaseHistory())
    }

    @Test
    fun paidPurchaseIsAcknowledgedAndVerifiedBySettingsService() = runBlocking {
        val server = StubServer.start(0)
        try {
            wrapper.initializeClient()
            BillingClient.payNextPurchaseForTest = true
            wrapper.startPurchaseFlow("premium_monthly", activity, BillingClient.SkuType.SUBS)
            val purchase = updates.single().second!!.single()
            assertEquals(false, purchase.isAcknowledged)
            wrapper.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
                AcknowledgePurchaseResponseListener { acknowledged += it.responseCode }
            )
            assertEquals(listOf(BillingClient.BillingResponseCode.OK), acknowledged)

            val oracle = testOracle(settingsPointingAt(server))
            val result = oracle.repository.verifyPurchases(
                OracleService.Purchases.VerifyPurchasesRequest(wrapper.queryActivePurchases())
            )
            result as NetworkResult.Success
            assertEquals(listOf("premium_monthly"), result.data.me.activeSubscriptionsIds)
            assertEquals(null, result.data.transactions.getValue(purchase.purchaseToken).errorCode)
        } finally {
            server.stop()
        }
    }
}
