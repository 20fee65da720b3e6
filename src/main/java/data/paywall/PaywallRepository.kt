package data.paywall

import app.error.ReminiError
import base.functional.Result

/**
 * Counts how often a paywall was displayed to the user.
 */
interface PaywallRepository {
    suspend fun getDisplayingCount(): Result<ReminiError, Int>
    suspend fun increasePaywallDisplayingCount(): Result<ReminiError, Unit>
}
