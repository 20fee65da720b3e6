/*
 * Overwrites the stored non-backup persistent id with the given id's value; an empty value reads
 * back as null.
 */
package data.storage.internalids

import app.ui.extensions.update
import com.dormevan.concierge.domain.entities.Id

suspend fun NonBackupIdStorage.setNonBackupIdCoroutine(nonBackupId: Id.Predefined.Internal.NonBackupPersistentId) {
    dataStore.update { setPersistentId(nonBackupId.value) }
}
