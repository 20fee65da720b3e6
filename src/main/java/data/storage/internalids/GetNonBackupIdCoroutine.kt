package data.storage.internalids

import app.ui.extensions.readFlow
import idsource.IdSource
import com.dormevan.concierge.domain.entities.Id
import setup.NonBackupIdProto

suspend fun NonBackupIdStorage.getNonBackupIdCoroutine(): Id.Predefined.Internal.NonBackupPersistentId? {
    val nonBackupId = dataStore.readFlow(NonBackupIdProto.getDefaultInstance())
    // Unset or empty both mean no id and yield null; a stored one is tagged as read from file.
    return if (nonBackupId.hasNonBackupPersistentId() && nonBackupId.nonBackupPersistentId.isNotEmpty()) {
        Id.Predefined.Internal.NonBackupPersistentId(
            nonBackupId.nonBackupPersistentId,
            IdSource.READ_FROM_FILE,
        )
    } else {
        null
    }
}
