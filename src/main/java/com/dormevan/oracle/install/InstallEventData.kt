package com.dormevan.oracle.install

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import concierge.id.model.IdSource

/**
 * The JSON data of install events.
 */
@JsonClass(generateAdapter = true)
data class InstallEventData(
    @Json(name = "installed_before_pico") val installedBeforePico: Boolean,
    @Json(name = "backup_persistent_id_status") val backupPersistentIdStatus: IdSource,
    @Json(name = "non_backup_persistent_id_status") val nonBackupPersistentIdStatus: IdSource,
    @Json(name = "new_app_version") val newAppVersion: String,
    @Json(name = "old_app_version") val oldAppVersion: String?,
    @Json(name = "old_bundle_version") val oldBundleVersion: String?
)
