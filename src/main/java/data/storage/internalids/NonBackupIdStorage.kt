package data.storage.internalids

import androidx.datastore.core.DataStore
import setup.NonBackupIdProto

/**
 * The non-backup persistent id file (internal_non_backup_persistent_ids.pb, out of Auto Backup).
 */
class NonBackupIdStorage(val dataStore: DataStore<NonBackupIdProto>)
