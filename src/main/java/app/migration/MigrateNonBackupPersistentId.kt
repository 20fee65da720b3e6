package app.migration

import app.ui.extensions.copyWith
import java.io.File
import setup.NonBackupIdProto

/**
 * A class that migrates the 'NON_BACKUP_PERSISTENT_ID' persistent id to the corresponding proto file from the corresponding text file
 */
class MigrateNonBackupPersistentId {

    operator fun invoke(fileToBeMigrated: File, datastore: NonBackupIdProto): NonBackupIdProto {
        return datastore.copyWith {
            if(fileToBeMigrated.exists()) {
                val nonBackupPersistentId = fileToBeMigrated.readText()

                // A missing or blank file keeps any existing id; otherwise the text is stored as
                // read, surrounding whitespace included.
                if(nonBackupPersistentId.isNotBlank()) {
                    persistentId = nonBackupPersistentId
                }
            }
            // Current migration version.
            version = 1
        }
    }
}
