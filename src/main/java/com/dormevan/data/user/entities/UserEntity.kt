/*
 * User record read from JSON: an image-training consent flag, an integer balance and the seconds
 * until the balance next renews, all required.
 */
package com.dormevan.data.user.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UserEntity(
    @Json(name = "image_training_consent") val imageTrainingConsent: Boolean,
    @Json(name = "balance") val balance: Int,
    @Json(name = "next_renew_balance_seconds") val nextRenewBalanceSeconds: Int,
)
