/*
 * Overwrites the stored backup persistent id with the given id's value; an empty value reads back
 * as null.
 */
package data.storage.internalids

import app.ui.extensions.update
import com.dormevan.concierge.domain.entities.Id

suspend fun BackupIdStorage.setBackupIdCoroutine(backupId: Id.Predefined.Internal.BackupPersistentId) {
    dataStore.update { setPersistentId(backupId.value) }
}
