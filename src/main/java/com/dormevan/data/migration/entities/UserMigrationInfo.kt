/*
 * Groups five nullable user identifiers, from token to the persistent ids, with no JSON key
 * annotations.
 */
package com.dormevan.data.migration.entities

import androidx.annotation.Keep

@Keep
data class UserMigrationInfo(
    val token: String?,
    val userId: String?,
    val aaid: String?,
    val backupPersistentId: String?,
    val nonBackupPersistentId: String?
)
