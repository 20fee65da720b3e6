/*
 * Gathers a user's migration identifiers under their JSON keys. Every field is nullable.
 */
package com.dormevan.data.migration.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UserMigrationEntity(
    @Json(name = "app_token")
    val appToken: String?,
    @Json(name = "remini_id")
    val reminiId: String?,
    @Json(name = "aaid")
    val aaid: String?,
    @Json(name = "backup_persistent_id")
    val backupPersistentId: String?,
    @Json(name = "non_backup_persistent_id")
    val nonBackupPersistentId: String?
) {

    /**
     * The empty companion lets extension functions be declared as UserMigrationEntity.Companion
     * members.
     */
    companion object
}
