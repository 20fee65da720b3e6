/*
 * Lists the states a collection status can take, each constant read from and written as its
 * lowercase JSON name.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class GenerateAvatarCollectionStatusEntity {
    @Json(name = "submitted")
    SUBMITTED,

    @Json(name = "queued")
    QUEUED,

    @Json(name = "processing")
    PROCESSING,

    @Json(name = "completed")
    COMPLETED,

    @Json(name = "failed")
    FAILED
}
