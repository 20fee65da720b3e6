/*
 * Rebuilds a cached User from the DataStore and returns null if the consent, balance or renew
 * timestamp is missing; only the email may be absent.
 */
package app.user.repository

import app.user.User

suspend fun UserRepositoryImpl.getLocalCachedUser(): User? {
    val imageTrainingConsent = dataStore.get(UserRepositoryImpl.imageTrainingConsentEnabledKey) ?: return null
    val balance = dataStore.get(UserRepositoryImpl.savingCreditBalanceKey) ?: return null
    val nextRenew = dataStore.get(UserRepositoryImpl.nextRenewBalanceTimestampKey) ?: return null
    val email = dataStore.get(UserRepositoryImpl.userEmailKey)
    // Seconds left until the stored renew timestamp (milliseconds).
    val remaining = ((nextRenew - renewTimestamp()) / 1000).toInt()

    // Example: a stored 90_500 ms with renewTimestamp() at 30_000 gives 60 seconds, while a past
    // timestamp gives a negative count that is clamped to 0.
    return User(
        balance = balance,
        nextRenewBalanceSeconds = if (remaining >= 0) remaining else 0,
        email = email,
        imageTrainingConsent = imageTrainingConsent,
    )
}
