package app.monetization

import android.content.Context
import billing.SubscriptionDetails

/**
 * The free-trial length of a subscription for the paywall badge, e.g. "3 days free"; null without a
 * trial ([DurationParser] unit codes: 1 days, 2 weeks, 3 months, 4 years).
 */
fun getSubscriptionPeriod(details: SubscriptionDetails, context: Context): String? {
    val trial = details.freeTrialPeriod ?: return null
    val unit = when (trial.timeUnit) {
        1 -> "day"
        2 -> "week"
        3 -> "month"
        else -> "year"
    }
    return "${trial.value} $unit${if (trial.value == 1) "" else "s"} free"
}
