/*
 * Clears the stored non-backup persistent id by setting it to an empty string.
 */
package data.storage.internalids

import app.ui.extensions.readFlow
import app.ui.extensions.update
import setup.NonBackupIdProto

suspend fun NonBackupIdStorage.clearNonBackupIdCoroutine() {
    val nonBackupId = dataStore.readFlow(NonBackupIdProto.getDefaultInstance())
    // Writes only when a non-empty id is set; otherwise the store is left untouched.
    if (nonBackupId.hasPersistentId() && nonBackupId.persistentId.isNotEmpty()) {
        dataStore.update { setPersistentId("") }
    }
}
