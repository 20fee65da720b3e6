/*
 * Reads the backup persistent id and wraps it as a domain id marked as read from file, or returns
 * null.
 */
package data.storage.internalids

import app.ui.extensions.readFlow
import concierge.id.model.IdSource
import com.dormevan.concierge.domain.entities.Id
import setup.BackupIdProto

suspend fun BackupIdStorage.getBackupIdCoroutine(): Id.Predefined.Internal.BackupPersistentId? {
    val backupId = dataStore.readFlow(BackupIdProto.getDefaultInstance())
    // An unset field and an empty string both yield null.
    return if (backupId.hasPersistentId() && backupId.persistentId.isNotEmpty()) {
        Id.Predefined.Internal.BackupPersistentId(backupId.persistentId, IdSource.READ_FROM_FILE)
    } else {
        null
    }
}
