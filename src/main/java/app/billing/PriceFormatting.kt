package app.billing

import android.content.Context
import billing.ConsumableDetails
import billing.CreditType
import billing.SubscriptionDetails

/**
 * The price line of a paywall: the price (marked {price}...{/price} for styling) per subscription period,
 * after the free trial when the subscription has one, e.g. "3 days free, then {price}$4.99{/price} per week".
 */
fun formatPrice(details: SubscriptionDetails, context: Context): String {
    val price = "{price}${details.price}{/price} per ${periodText(details.subscriptionPeriod, singular = true)}"
    val trial = details.freeTrialPeriod ?: return price
    return "${periodText(trial, singular = false)} free, then $price"
}

/** "week" or "2 weeks" for a [Period] ([DurationParser] unit codes: 1 days, 2 weeks, 3 months, 4 years). */
private fun periodText(period: Period, singular: Boolean): String {
    val unit = when (period.timeUnit) {
        1 -> "day"
        2 -> "week"
        3 -> "month"
        else -> "year"
    }
    return if (period.value == 1 && singular) unit else "${period.value} ${unit}${if (period.value == 1) "" else "s"}"
}

/**
 * The price line of a credit pack: its price (marked {price}...{/price}) and the trainings it gives,
 * e.g. "{price}$2.99{/price} for 1 training".
 */
fun formatPrice(details: ConsumableDetails, context: Context): String {
    val trainings = details.consumableCredits[CreditType.TrainingsCreditType]
        ?: return "{price}${details.price}{/price}"
    return "{price}${details.price}{/price} for $trainings training${if (trainings == 1) "" else "s"}"
}
