package app.monetization

import app.error.ReminiError
import base.functional.Result
import billing.PaywallTrigger
import billing.SubscriptionDetails

/** Details of the subscription a paywall offers for a trigger. */
interface GetPurchasableSubscriptionDetailsUseCase {
    suspend fun getPurchasableSubscriptionDetails(
        paywallTrigger: PaywallTrigger,
        introOfferEligibility: Boolean,
    ): Result<ReminiError, SubscriptionDetails>
}
