/*
 * Drives PackNotificationScheduler against WorkManager's test setup with a synchronous executor.
 * It reads enqueued work through WorkQuery and posted notifications through Robolectric's
 * NotificationManager shadow. The tests cover posting once the delay is met, a pending training
 * reminder being replaced while other reminders accumulate, the one-off thirty-second delay, and
 * NotificationWorker failing when it has no input data.
 */
package notifications.scheduling

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.debug.NotificationDelays
import app.notification.TrainingReminderNotificationFactory
import com.dormevan.dawn.ai.R
import com.dormevan.remini.MainActivity
import com.dormevan.remini.domain.notifications.entities.NotificationChannelInfo
import com.dormevan.remini.domain.notifications.entities.NotificationInfo
import com.dormevan.remini.notifications.workers.NotificationWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The scheduler on WorkManager's test driver, posting through NotificationWorker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackNotificationSchedulerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val trainingReminder by lazy { TrainingReminderNotificationFactory(app).createNotificationInfo() }
    private val trialReminder = NotificationInfo(1, R.drawable.ic_logotype, "Trial", "ends soon", NotificationChannelInfo("default", null))

    @Before
    fun initWorkManager() {
        // Runs before each test so each starts on a fresh test WorkManager. SynchronousExecutor
        // runs WorkManager's internal tasks on the calling thread, so enqueued work is visible at
        // once to getWorkInfos.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    // As AppComponent.createSecureStorage builds it.
    private fun scheduler() = PackNotificationScheduler(app, TrainingReminderNotificationFactory(app))

    /**
     * Lists only ENQUEUED work, so work that is running or finished does not appear.
     */
    private fun pending(): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()

    @Test
    fun scheduledReminderIsPostedOnceItsDelayIsMetAndOpensMainActivity() {
        scheduler().scheduleNotification(Duration.ofHours(3), trainingReminder)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // single() throws unless exactly one work item is waiting.
        val work = pending().single()
        assertEquals(0, notifications.size())

        // Tells the test driver that the three-hour delay has passed, which makes the work
        // eligible to run without waiting.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val workManager = WorkManager.getInstance(app)
        // Idles the main looper on each pass so anything the work queued there can run. The loop
        // stops only when the work reaches a finished state.
        while (!workManager.getWorkInfoById(work.id).get()!!.state.isFinished) shadowOf(Looper.getMainLooper()).idle()

        // Looked up by the reminder's own id, so this passes only if the worker posted under
        // NotificationInfo's id.
        val notification = notifications.getNotification(trainingReminder.id)
        assertEquals(trainingReminder.title, shadowOf(notification).contentTitle)
        // The tap intent's saved Intent must name MainActivity as its component.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun trainingReminderReplacesItsPendingOneWhileOtherNotificationsStack() {
        val scheduler = scheduler()
        // Two rounds give four schedule calls but only three pending items. The second 3-hour
        // training reminder replaces the first, while both 5-day trial reminders stay.
        repeat(2) {
            scheduler.scheduleNotification(Duration.ofHours(3), trainingReminder)
            scheduler.scheduleNotification(Duration.ofDays(5), trialReminder)
        }
        // Five days is exactly 120 hours, so truncating with toHours gives the sorted list 3, 120,
        // 120.
        assertEquals(listOf(3L, 120L, 120L), pending().map { Duration.ofMillis(it.initialDelayMillis).toHours() }.sorted())
    }

    @Test
    fun secretMenuDelayShortensOnlyTheNextNotification() {
        // With the flag on, the first schedule call gets 30_000 ms and the second keeps its full
        // five days. The flag therefore applies to one call only.
        NotificationDelays.useThirtySecondNotificationDelay = true
        val scheduler = scheduler()
        scheduler.scheduleNotification(Duration.ofDays(5), trialReminder)
        scheduler.scheduleNotification(Duration.ofDays(5), trialReminder)
        assertEquals(listOf(30_000L, Duration.ofDays(5).toMillis()), pending().map { it.initialDelayMillis }.sorted())
    }

    @Test
    fun workerWithoutNotificationDataFailsAndPostsNothing() = runBlocking {
        // Built with no input data, the worker returns failure and posts no notification.
        val result = TestListenableWorkerBuilder<NotificationWorker>(app).build().doWork()
        assertEquals(ListenableWorker.Result.failure(), result)
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull())
    }
}
