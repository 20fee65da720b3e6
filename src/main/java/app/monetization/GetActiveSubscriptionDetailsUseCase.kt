package app.monetization

import app.error.ReminiError
import base.functional.Result
import billing.SubscriptionDetails

/** Details of the subscription the user holds. */
interface GetActiveSubscriptionDetailsUseCase {
    suspend fun getActiveSubscriptionDetails(): Result<ReminiError, SubscriptionDetails>
}
