/*
 * Picks one of two card layouts by selection state. Selected cards show the main title, subtitle
 * and period length. Unselected cards show the free trial title and subtitle plus the free trial
 * price. Both layouts receive the same price and old price.
 */
package app.paywall3

import androidx.compose.runtime.Composable

@Composable
fun SubscriptionCardComposable(
    selected: Boolean,
    title: String,
    subtitle: String,
    priceAmount: Long,
    oldPriceAmount: Long,
    periodLength: Int,
    freeTrialTitle: String,
    freeTrialSubtitle: String,
    freeTrialPriceAmount: Long,
) {
    if (selected) {
        TitleWithOptionalSubtitle(
            title = title,
            subtitle = subtitle,
            priceAmount = priceAmount,
            oldPriceAmount = oldPriceAmount,
            periodLength = periodLength,
        )
    } else {
        TitleSubtitle(
            title = freeTrialTitle,
            subtitle = freeTrialSubtitle,
            priceAmount = priceAmount,
            oldPriceAmount = oldPriceAmount,
            freeTrialPriceAmount = freeTrialPriceAmount,
        )
    }
}
