/*
 * Drives the secret menu's gift-code and segment screens under Robolectric against the stub
 * settings service. Both screens get the shared test oracle through a static field before they are
 * built. Redeeming types into the dialog and polls the looper until the screen finishes. Setting
 * segments must show a toast, start ExitActivity and store the experiments on the service.
 */
package com.dormevan.ramen.brimedex.ui

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.experiments.ExperimentsUseCaseImpl
import app.network.result.NetworkResult
import com.dormevan.dawn.ai.R
import com.dormevan.oracle.testOracle
import com.dormevan.ramen.brimedex.ui.redeemgiftcode.RedeemGiftCodeActivity
import com.dormevan.ramen.brimedex.ui.setsegment.SetSegmentActivity
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import setsegment.setExperiments
import stubs.StubServer
import stubs.settingsPointingAt

/** The secret menu's gift-code and segment screens against the settings service stub. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecretMenuActivitiesTest {
    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)
    /**
     * One oracle serves both screens and the final fetchConfig, so what a screen sent can be read
     * back.
     */
    private val oracle = testOracle(context)

    @After
    fun stop() = server.stop()

    /** Types [code] in the gift-code dialog, presses Redeem and waits for the screen to close. */
    private fun redeem(code: String): Activity {
        RedeemGiftCodeActivity.oracle = oracle
        val activity = Robolectric.buildActivity(RedeemGiftCodeActivity::class.java).setup().get()
        // The dialog is already showing once setup() returns.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.editText)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The loop runs up to 100 rounds of 50 ms, about five seconds, each idling the main
        // looper. The activity is returned whether or not it finished, and callers assert that.
        repeat(100) {
            if (activity.isFinishing) return activity
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun acceptedGiftCodeClosesTheScreenWithoutError() {
        val activity = redeem("SPRING-2026")
        assertTrue(activity.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun giftCodeRedeemedTwiceShowsError821() {
        redeem("SPRING-2026")
        // The stub accepts a code only once. Redeeming it again still closes the screen but shows
        // the error 821 text as a toast.
        val activity = redeem("SPRING-2026")
        assertTrue(activity.isFinishing)
        assertEquals(context.getString(R.string.redeem_gift_code_error_821), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forcedSegmentIsSentToTheSettingsAndTheAppRestarts() = runBlocking {
        SetSegmentActivity.oracle = oracle
        val activity = Robolectric.buildActivity(SetSegmentActivity::class.java).setup().get()
        // Forces variant 1 for paywall_layout before the segments are sent.
        activity.entries["paywall_layout"] = 1

        activity.setExperiments(ExperimentsUseCaseImpl(oracle))

        assertEquals("Experiment segments changed.", ShadowToast.getTextOfLatestToast())
        assertEquals(ExitActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The settings fetched back from the stub must show that exactly this map was stored.
        val settings = (oracle.repository.fetchConfig() as NetworkResult.Success).data.settings
        assertEquals(mapOf("paywall_layout" to 1), settings.experiments)
    }
}
