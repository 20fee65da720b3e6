package data.storage.internalids

import androidx.datastore.core.DataStore
import setup.BackupIdProto

/**
 * The backup persistent id file (internal_backup_persistent_ids.pb, in Auto Backup).
 */
class BackupIdStorage(val dataStore: DataStore<BackupIdProto>)
