/*
 * Drives ReviewPromptManager through handleTrigger and counts calls to the provider's openSession
 * as review requests. Each manager() call builds a fresh oracle and loads settings into it through
 * handleStoreValues: soft factor 4, hard factor 2, first-soft divider 2, and the given cap and
 * minimum seconds. The tests cover the trigger thresholds, the cap per version with its force
 * flag, and the minimum time between requests. The last-request time lives in the "GimmeFive"
 * preference storage, which one test rewrites directly.
 */
package app.oracle2

import activities.ActivityTracker
import android.app.Application
import com.dormevan.oracle.OracleImpl
import com.dormevan.oracle.testOracle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.PreferenceStorage

/** The review prompt: trigger thresholds, the per-version cap and the time between requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewPromptManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so the count starts at zero in every test.
     */
    private var sessions = 0

    // minSecondsBetween -1 turns the window off (it is inclusive: 0 still blocks in the same second).
    private fun manager(maxPerVersion: Int, minSecondsBetween: Int): ReviewPromptManager {
        val oracle = testOracle(app)
        oracle.handleStoreValues(
            """{"settings":{"review_soft_trigger_factor":4,"review_hard_trigger_factor":2,""" +
                """"review_max_requests_per_version":$maxPerVersion,"review_min_time_between_requests":$minSecondsBetween,""" +
                """"review_first_soft_trigger_factor_divider":2,"review_min_time_after_accepted_review_request":0}}""",
        )
        val provider = object : OracleProvider {
            override val oracle: OracleImpl = oracle
            // Counts each session and always answers with the in-app review flow.
            override fun openSession(openSession: TriggerType?): ReviewAction {
                sessions++
                return ReviewAction.SHOW_IN_APP_REVIEW_FLOW
            }
        }
        return ReviewPromptManager(app, provider, ActivityTracker(app))
    }

    @Test
    fun triggersOpenASessionAtTheirThreshold() {
        // Trace: trigger 1 is below the halved threshold 4/2 = 2, and trigger 2 reaches it. After
        // that the full threshold of 4 applies, so three more are not enough and the fourth opens
        // session 2.
        val manager = manager(maxPerVersion = 5, minSecondsBetween = -1)
        manager.handleTrigger(TriggerType.SOFT, false)
        assertEquals(0, sessions)
        // Before any request the soft threshold 4 is divided by 2.
        manager.handleTrigger(TriggerType.SOFT, false)
        assertEquals(1, sessions)
        repeat(3) { manager.handleTrigger(TriggerType.SOFT, false) }
        assertEquals(1, sessions)
        manager.handleTrigger(TriggerType.SOFT, false)
        assertEquals(2, sessions)
    }

    @Test
    fun theCapPerVersionStopsRequestsUnlessForced() {
        // Four hard triggers at factor 2 would reach the threshold twice, but a cap of 1 allows
        // only the first request. Passing true as the second argument goes past the cap.
        val manager = manager(maxPerVersion = 1, minSecondsBetween = -1)
        repeat(4) { manager.handleTrigger(TriggerType.HARD, false) }
        assertEquals(1, sessions)
        manager.handleTrigger(TriggerType.HARD, true)
        assertEquals(2, sessions)
    }

    @Test
    fun noRequestWithinTheTimeBetweenRequests() {
        // With a window of 3600 seconds, the second threshold reached within these four triggers
        // is blocked.
        val manager = manager(maxPerVersion = 5, minSecondsBetween = 3600)
        repeat(4) { manager.handleTrigger(TriggerType.HARD, false) }
        assertEquals(1, sessions)
        // Opens the preference storage the manager reads its last request time from.
        val storage = PreferenceStorage("GimmeFive", app, json.moshi)
        // Seconds since the epoch, 3601 in the past, which is just outside the 3600-second window.
        // A single further trigger then opens a session, so the count from the blocked triggers is
        // still in place.
        storage.write(ReviewPromptManager.LAST_REVIEW_REQUEST_TIME, System.currentTimeMillis() / 1000 - 3601)
        manager.handleTrigger(TriggerType.HARD, false)
        assertEquals(2, sessions)
    }
}
