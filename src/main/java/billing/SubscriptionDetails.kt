/*
 * Describes a subscription product: String price, amount in micros, currency code, billing Period
 * and optional free-trial Period.
 */
package billing

import app.billing.Period

data class SubscriptionDetails(
    val id: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val subscriptionPeriod: Period,
    val freeTrialPeriod: Period?,
)
