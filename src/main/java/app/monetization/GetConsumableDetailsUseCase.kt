package app.monetization

import app.error.ReminiError
import base.functional.Result
import billing.ConsumableDetails

/** Details of a consumable product; a null id means the configured one. */
interface GetConsumableDetailsUseCase {
    suspend fun getConsumableDetails(productId: String?): Result<ReminiError, ConsumableDetails?>
}
