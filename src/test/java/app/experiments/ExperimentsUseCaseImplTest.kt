/*
 * Sets up an oracle against a local StubServer, downloads its settings, then forces segment 1 of
 * "paywall_layout" through ExperimentsUseCaseImpl. experiments() should then list that experiment
 * as active on segment 1 among its two segments.
 */
package app.experiments

import android.app.Application
import base.functional.Result
import com.dormevan.oracle.testOracle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import segments.model.NamedSegmentStatus
import segments.model.Segment
import stubs.StubServer
import stubs.settingsPointingAt

/** A segment forced through the settings service comes back in the settings and the experiments list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExperimentsUseCaseImplTest {

    /**
     * Port 0 lets the server pick a free port.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun forcedSegmentIsReadBack() = runBlocking {
        val oracle = testOracle(settingsPointingAt(server))
        oracle.setup()
        oracle.downloadSettings(0) {}
        val experiments = ExperimentsUseCaseImpl(oracle)

        // The map goes from experiment name to the index of the segment to force.
        assertEquals(Result.Success(Unit), experiments.forceSegment(linkedMapOf("paywall_layout" to 1)))

        val control = Segment(0, "control")
        val variant = Segment(1, "variant")
        // The experiment's segments are control (0) and variant (1); the forced one is reported as
        // active.
        assertEquals(
            Result.Success(listOf(NamedSegmentStatus.Active("paywall_layout", variant, listOf(control, variant)))),
            experiments.experiments(),
        )
    }
}
