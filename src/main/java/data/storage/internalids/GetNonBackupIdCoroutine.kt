/*
 * Reads the non-backup persistent id and returns it as a domain id tagged READ_FROM_FILE, or null
 * when none is stored.
 */
package data.storage.internalids

import app.ui.extensions.readFlow
import concierge.id.model.IdSource
import com.dormevan.concierge.domain.entities.Id
import setup.NonBackupIdProto

suspend fun NonBackupIdStorage.getNonBackupIdCoroutine(): Id.Predefined.Internal.NonBackupPersistentId? {
    val nonBackupId = dataStore.readFlow(NonBackupIdProto.getDefaultInstance())
    // Empty strings count as absent, matching the blanking done by clearNonBackupIdCoroutine.
    return if (nonBackupId.hasPersistentId() && nonBackupId.persistentId.isNotEmpty()) {
        Id.Predefined.Internal.NonBackupPersistentId(
            nonBackupId.persistentId,
            IdSource.READ_FROM_FILE,
        )
    } else {
        null
    }
}
