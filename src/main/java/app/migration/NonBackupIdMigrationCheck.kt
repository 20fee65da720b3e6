package app.migration

import java.io.File
import setup.NonBackupIdProto

/**
 * A class that can be invoked to indicate if the  'NON_BACKUP_PERSISTENT_ID' migration should be ran, which is migrating a persistent id located in a text file to a persistent id in the proto file
 * The migration will be ran if the [datastore] has no persistent id or is older than the current version,
 * case in which we will copy the persistent id.
 */
class NonBackupIdMigrationCheck {

    /**
     * The file argument is not consulted; only id presence and a version below 1 decide.
     */
    suspend operator fun invoke(file: File, datastore: NonBackupIdProto): Boolean =
        !datastore.hasPersistentId() || datastore.version < 1
}
