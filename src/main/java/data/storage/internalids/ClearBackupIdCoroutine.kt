/*
 * Clears the stored backup persistent id by setting it to an empty string.
 */
package data.storage.internalids

import app.ui.extensions.readFlow
import app.ui.extensions.update
import setup.BackupIdProto

suspend fun BackupIdStorage.clearBackupIdCoroutine() {
    val backupId = dataStore.readFlow(BackupIdProto.getDefaultInstance())
    // Skips the write when the id is unset or already empty.
    if (backupId.hasPersistentId() && backupId.persistentId.isNotEmpty()) {
        dataStore.update { setPersistentId("") }
    }
}
