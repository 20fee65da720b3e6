/*
 * Decides on each soft or hard trigger whether to ask for an app review, and if so starts the Play
 * in-app review flow. handleTrigger keeps trigger counters, the last version code, a per-version
 * request count and the last request time in prefixed preference storage. It weighs these against
 * thresholds and cooldowns from the provider's current settings. When the checks pass, it opens a
 * session on the provider and then records the request, whether or not the flow was shown.
 * requestInAppReview runs asynchronously and launches the flow only after the request succeeds and
 * an activity is current.
 */
package app.oracle2

import activities.ActivityProvider
import activities.ActivityTracker
import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build
import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Date
import kotlin.math.max
import storage.PreferenceStorage

internal class ReviewPromptManager (
    application: Application,
    ramen: OracleProvider,
    activityProvider: ActivityTracker
): OracleListener {

    private val ramen: OracleProvider = ramen

    private val activityProvider: ActivityProvider = activityProvider

    private val storage =
        PreferenceStorage(
            prefix = "GimmeFive",
            context = application.applicationContext,
            moshi = json.moshi
        )

    private val context = application.applicationContext

    /**
     * This forced soft trigger skips the per-version cap and the cooldowns, but still needs the
     * soft count to reach its threshold.
     */
    override fun reset() {
        handleTrigger(TriggerType.SOFT, true)
    }

    /**
     * The trigger is forced only when enabled is true; with false, the hard trigger goes through
     * every normal check.
     */
    override fun setEnabled(enabled: Boolean) {
        handleTrigger(TriggerType.HARD, enabled)
    }

    /**
     * The count is bumped before any check, even when no review follows, so the threshold below
     * compares triggerCount + 1, the count including this call.
     */
    fun handleTrigger(trigger: TriggerType, force: Boolean) {
        val isSoft = trigger == TriggerType.SOFT
        val triggerKey = if (isSoft) SOFT_TRIGGER_COUNT else HARD_TRIGGER_COUNT
        val triggerCount = storage.read<Int>(triggerKey) ?: 0
        storage.write(triggerKey, triggerCount + 1)

        val settings = ramen.oracle.setup.value.settings
        // If the package lookup throws, the version code falls back to 0; longVersionCode needs
        // API 28, so older releases read the int versionCode.
        val appVersion = try {
            val packageInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            Log.e("DeviceUtils", "Exception", e)
            0L
        }
        val lastAppVersion = storage.read<Long>(CURRENT_APP_VERSION)
        // A change of version code, including a fallback to 0, restarts the per-version request
        // count, which the read below then sees as 0.
        if (lastAppVersion == null || appVersion != lastAppVersion) {
            storage.write(CURRENT_APP_VERSION, appVersion)
            storage.write(APP_VERSION_REVIEW_REQUEST_COUNT, 0)
        }
        val lastReviewRequestTime = storage.read<Long>(LAST_REVIEW_REQUEST_TIME)

        val appVersionReviewRequestsCount =
            storage.read<Int>(APP_VERSION_REVIEW_REQUEST_COUNT) ?: 0

        val lastAcceptedReviewTime = storage.read<Long>(LAST_ACCEPTED_REVIEW_REQUEST_TIME)
        // These are epoch seconds; the stored request times and the settings' time limits are
        // compared in this unit.
        val nowInSeconds = (Date().time / 1000.0).toLong()
        val timeFromLastReviewRequest =
            if (lastReviewRequestTime == null) null else nowInSeconds - lastReviewRequestTime
        val timeFromLastAcceptedReview =
            if (lastAcceptedReviewTime == null) null else nowInSeconds - lastAcceptedReviewTime

        // Before the first review request ever, soft triggers need a divided threshold.
        val reviewRequestLimitReached = triggerCount + 1 >= with(settings) {
            // The divider is clamped to at least 1; for example, a soft factor of 10 with divider
            // 2 gives 5, so the fifth soft trigger (stored 4, plus 1) qualifies.
            val thresholdForFirstSession =
                if(isSoft) softReviewTriggersFactor.div(max(firstSoftReviewTriggersFactorDivider, 1)) else hardReviewTriggersFactor
            val defaultThreshold =  if(isSoft) softReviewTriggersFactor else hardReviewTriggersFactor
            if(lastReviewRequestTime == null) thresholdForFirstSession else defaultThreshold
        }

        val reviewRequestCountForInstallReached =
            appVersionReviewRequestsCount >= settings.maxReviewRequestsPerVersion

        // Each cooldown blocks while the elapsed seconds are at or below its limit; a missing
        // timestamp never blocks.
        val successfulReviewRequestFromLastVersionTimeoutReached =
            if (timeFromLastAcceptedReview == null) false
            else timeFromLastAcceptedReview <= settings.minTimeAfterAcceptedReviewRequest
        val timeToRetryReviewRequestTimeoutReached =
            if (timeFromLastReviewRequest == null) false
            else timeFromLastReviewRequest <= settings.minTimeBetweenReviewRequests

        // With force, the cap and both cooldowns are skipped, but the trigger threshold still
        // applies.
        val shouldAskForReview = reviewRequestLimitReached
                &&
                if(force) true
                else (
                        !(reviewRequestCountForInstallReached
                                || (successfulReviewRequestFromLastVersionTimeoutReached
                                || timeToRetryReviewRequestTimeoutReached))
                        )

        if(shouldAskForReview){
            when(ramen.openSession(trigger)){
                ReviewAction.DO_NOTHING -> {  }
                ReviewAction.SHOW_IN_APP_REVIEW_FLOW -> {
                    requestInAppReview()
                }
            }
            // Both counters restart, not only this trigger's, and the stored time starts the
            // minTimeBetweenReviewRequests cooldown, even after DO_NOTHING.
            storage.write(SOFT_TRIGGER_COUNT, 0)
            storage.write(HARD_TRIGGER_COUNT, 0)
            storage.write(APP_VERSION_REVIEW_REQUEST_COUNT, appVersionReviewRequestsCount + 1)
            storage.write(LAST_REVIEW_REQUEST_TIME, nowInSeconds)
        }
    }

    /**
     * A failed review-info request, or no current activity, ends without launching anything.
     */
    fun requestInAppReview() {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val activity = activityProvider.getCurrentActivity() ?: return@addOnCompleteListener
                manager.launchReviewFlow(activity, task.result)
            }
        }
    }

    companion object {
        @JvmField
        val SOFT_TRIGGER_COUNT = PreferenceStorage.Key<Int>("SOFT_TRIGGER_COUNT")

        @JvmField
        val HARD_TRIGGER_COUNT = PreferenceStorage.Key<Int>("HARD_TRIGGER_COUNT")

        @JvmField
        val CURRENT_APP_VERSION = PreferenceStorage.Key<Long>("CURRENT_APP_VERSION")

        @JvmField
        val APP_VERSION_REVIEW_REQUEST_COUNT =
            PreferenceStorage.Key<Int>("APP_VERSION_REVIEW_REQUEST_COUNT")

        /**
         * This key is absent until the first request, which is why the first-session threshold is
         * used.
         */
        @JvmField
        val LAST_REVIEW_REQUEST_TIME = PreferenceStorage.Key<Long>("LAST_REVIEW_REQUEST_TIME")

        @JvmField
        val LAST_ACCEPTED_REVIEW_REQUEST_TIME =
            PreferenceStorage.Key<Long>("LAST_ACCEPTED_REVIEW_REQUEST_TIME")
    }
}
