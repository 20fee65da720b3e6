/*
 * Drives MonopolyImpl against a local StubServer as the settings backend and a Robolectric
 * BillingClient whose next purchase is paid only while payNextPurchaseForTest is set. Each test
 * calls setup first, then purchases or restores and reads statusFlow, isConnectedFlow and
 * getConnectionState. testMonopoly wires MonopolyImpl the same way for other tests, collecting its
 * debug events in a list.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugEvent
import app.debug.DelegatingDebugLogger
import app.storage.PreferenceStore
import app.verification.VerificationCallback
import com.android.billingclient.api.BillingClient
import com.dormevan.oracle.OracleImpl
import com.dormevan.oracle.testOracle
import dispatcher.DispatcherProvider
import json.moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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

/** MonopolyImpl on the Play Billing stand-in and the settings stub: purchase, verification, restore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingFlowTest {
    /**
     * Port 0 lets the server pick a free port; settingsPointingAt hands its address to the oracle.
     */
    private val server = StubServer.start(0)
    /**
     * The oracle is set up and its settings downloaded before MonopolyImpl is built, blocking the
     * test thread while the class is constructed.
     */
    private val oracle = testOracle(settingsPointingAt(server)).apply { runBlocking { setup(); downloadSettings(0) {} } }
    private val wrapper = BillingClientWrapperImpl(ApplicationProvider.getApplicationContext())
    /**
     * Volatile because onVerified runs on the repository's scope, not the test thread, and the
     * polling loop below must see the increment.
     */
    @Volatile private var verified = 0
    private val monopoly = testMonopoly(oracle, wrapper, onVerified = { verified++ })
    /**
     * The activity purchaseSubscription needs to launch the billing flow from.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @After
    fun stop() {
        // The flag is static, so it is reset here to keep a paid purchase from reaching the next
        // test in the same JVM.
        BillingClient.payNextPurchaseForTest = false
        server.stop()
    }

    @Test
    fun unpaidPurchaseLeavesTheUserFree() = runBlocking {
        monopoly.setup()
        // The call reports true even though nothing is paid; the status then reads USER_CANCELLED
        // and the user stays not premium.
        assertTrue(monopoly.purchaseSubscription(activity, "premium_monthly"))
        assertEquals(PurchaseResult.USER_CANCELLED, monopoly.statusFlow().value)
        assertEquals(false, monopoly.isConnectedFlow().first())
    }

    @Test
    fun paidPurchaseIsAcknowledgedVerifiedAndMakesTheUserPremium() = runBlocking {
        monopoly.setup()
        BillingClient.payNextPurchaseForTest = true
        monopoly.purchaseSubscription(activity, "premium_monthly")
        // The purchase is handled asynchronously, so this waits up to 10 s for the first status
        // other than UNDEFINED.
        assertEquals(PurchaseResult.PURCHASED, withTimeout(10_000) { monopoly.statusFlow().first { it != PurchaseResult.UNDEFINED } })
        var acknowledged = false
        // single() fails unless exactly one subscription is held; its isAcknowledged shows that
        // MonopolyImpl acknowledged it.
        wrapper.getBillingClient().queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, list -> acknowledged = list.single().isAcknowledged }
        assertTrue(acknowledged)
        // Exactly one purchase reached the server's oracle for verification.
        assertEquals(1, server.oracle.purchases.size)
        assertTrue(withTimeout(10_000) { monopoly.isConnectedFlow().first { it } })
        // onVerified follows the state change on the repository's own scope.
        withTimeout(10_000) { while (verified == 0) delay(10) }
        // The callback fires once for the one purchase, not once per state emission.
        assertEquals(1, verified)
    }

    @Test
    fun restoreWithNoPurchasesHasNothingToRestore() = runBlocking {
        monopoly.setup()
        // With no purchases made, getConnectionState reports NOTHING_TO_RESTORE.
        assertEquals(RestoreResult.NOTHING_TO_RESTORE, monopoly.getConnectionState())
    }
}

/** MonopolyImpl built as AppComponent builds it, its debug events kept in [events]. */
fun testMonopoly(
    oracle: OracleImpl,
    wrapper: BillingClientWrapper = BillingClientWrapperImpl(ApplicationProvider.getApplicationContext()),
    events: MutableList<DebugEvent> = mutableListOf(),
    onVerified: VerificationCallback? = null,
): MonopolyImpl {
    // Background work runs on Dispatchers.IO, purchases are kept in the "Monopoly" preference
    // store serialized with moshi, and each debug event is appended to events.
    val app = ApplicationProvider.getApplicationContext<Application>()
    val dispatchers = object : DispatcherProvider { override fun background() = Dispatchers.IO }
    val storage = MonopolyRepositoryImpl(PreferenceStore("Monopoly", app as Context, moshi))
    return MonopolyImpl(app, oracle, onVerified, wrapper, dispatchers, storage, DelegatingDebugLogger { events += it })
}
