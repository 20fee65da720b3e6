/*
 * Reads and writes InstallEventData as a JSON object with six snake_case keys through Moshi. Four
 * keys are required and non-null, while old_app_version and old_bundle_version may be absent or
 * null. fromJson gathers each key into a nullable local, then checks presence while building the
 * object. toJson writes all six keys in declaration order. Two adapters serve two fields each:
 * persistentIdStatusAdapter handles both IdSource statuses, and nullableStringAdapter handles both
 * old versions.
 */
package com.dormevan.oracle.install

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import concierge.id.model.IdSource

internal class InstallEventDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InstallEventData>() {
  /**
   * The index order here fixes the when branches in fromJson, running from 0 for
   * installed_before_pico to 5 for old_bundle_version.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("installed_before_pico",
      "backup_persistent_id_status", "non_backup_persistent_id_status", "new_app_version",
      "old_app_version", "old_bundle_version")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "installedBeforePico")

  /**
   * The field name passed last is used by Moshi in error reports. This one adapter also decodes
   * non_backup_persistent_id_status.
   */
  private val persistentIdStatusAdapter: JsonAdapter<IdSource> = moshi.adapter(IdSource::class.java,
      emptySet(), "backupPersistentIdStatus")

  private val newAppVersionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "newAppVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "oldAppVersion")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("InstallEventData").append(')') }

  public override fun fromJson(reader: JsonReader): InstallEventData {
    // Locals start as null, so after the loop null means the key never appeared. For the flag,
    // this needs the boxed Boolean? type.
    var installedBeforePico: Boolean? = null
    var backupPersistentIdStatus: IdSource? = null
    var nonBackupPersistentIdStatus: IdSource? = null
    var newAppVersion: String? = null
    var oldAppVersion: String? = null
    var oldBundleVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          installedBeforePico = booleanAdapter.fromJson(reader) ?:
              throw unexpectedNull("installedBeforePico", "installed_before_pico", reader)
        }
        1 -> {
          backupPersistentIdStatus = persistentIdStatusAdapter.fromJson(reader) ?: throw
              unexpectedNull("backupPersistentIdStatus", "backup_persistent_id_status", reader)
        }
        2 -> {
          nonBackupPersistentIdStatus = persistentIdStatusAdapter.fromJson(reader) ?:
              throw unexpectedNull("nonBackupPersistentIdStatus",
              "non_backup_persistent_id_status", reader)
        }
        3 -> {
          newAppVersion = newAppVersionAdapter.fromJson(reader) ?: throw unexpectedNull("newAppVersion",
              "new_app_version", reader)
        }
        4 -> {
          // There is no null check here, so a JSON null and a missing key both leave oldAppVersion
          // null, which the constructor accepts.
          oldAppVersion = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          oldBundleVersion = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order. Input lacking both
    // backup_persistent_id_status and new_app_version therefore reports the backup status first.
    return InstallEventData(
        installedBeforePico = installedBeforePico ?: throw
            missingProperty("installedBeforePico", "installed_before_pico", reader),
        backupPersistentIdStatus = backupPersistentIdStatus ?: throw
            missingProperty("backupPersistentIdStatus", "backup_persistent_id_status", reader),
        nonBackupPersistentIdStatus = nonBackupPersistentIdStatus ?: throw
            missingProperty("nonBackupPersistentIdStatus", "non_backup_persistent_id_status", reader),
        newAppVersion = newAppVersion ?: throw missingProperty("newAppVersion", "new_app_version",
            reader),
        oldAppVersion = oldAppVersion,
        oldBundleVersion = oldBundleVersion
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InstallEventData?) {
    // A null InstallEventData is refused, so callers needing null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("installed_before_pico")
    booleanAdapter.toJson(writer, value_.installedBeforePico)
    writer.name("backup_persistent_id_status")
    persistentIdStatusAdapter.toJson(writer, value_.backupPersistentIdStatus)
    writer.name("non_backup_persistent_id_status")
    persistentIdStatusAdapter.toJson(writer, value_.nonBackupPersistentIdStatus)
    writer.name("new_app_version")
    newAppVersionAdapter.toJson(writer, value_.newAppVersion)
    writer.name("old_app_version")
    // Null old versions reach the writer as null values, and whether the key is then emitted
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.oldAppVersion)
    writer.name("old_bundle_version")
    nullableStringAdapter.toJson(writer, value_.oldBundleVersion)
    writer.endObject()
  }
}
