/*
 * Holds a user's consent flag, balance, renewal countdown in seconds and an optional email.
 */
package app.user

data class User(
    val imageTrainingConsent: Boolean,
    val balance: Int,
    val nextRenewBalanceSeconds: Int,
    val email: String?,
)
