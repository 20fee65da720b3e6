package app.migration

import app.ui.extensions.copyWith
import prefs.PreferenceStore
import setup.BackupIdProto

/**
 * A class that can be invoked to copy the persistent id located in android preferences into the backup persistent ids.
 */
class MigrateBackupPersistentId {

    operator fun invoke(prefs: PreferenceStore, datastore: BackupIdProto): BackupIdProto =
            datastore.copyWith {
                // Only keys inside the preferences' key set may be read.
                val keySet = prefs.keys
                // A null key set allows any key; otherwise reading outside it throws rather than
                // quietly returning nothing.
                if (keySet != null && !keySet.contains("backup_persistent_id")) {
                    throw IllegalStateException("Can't access key backup_persistent_id - outside keySet: $keySet")
                }
                // A missing preference leaves any existing persistent id in place, yet the version
                // is still set to 1.
                prefs.prefs.getString("backup_persistent_id", null)?.also {
                    persistentId = it
                }
                // Current migration version.
                version = 1
            }
}
