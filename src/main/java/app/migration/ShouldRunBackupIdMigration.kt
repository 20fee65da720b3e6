package app.migration

import setup.BackupIdProto

/**
 * A class that can be invoked to indicate if the backup persistent id migration should be ran, which copies the
 * persistent id located in the android preferences into the backup persistent ids [BackupIdProto].
 * The migration will be ran if the [BackupIdProto] has no persistent id or is older than the current version.
 */
class ShouldRunBackupIdMigration {

    private companion object {
        /**
         * Kept equal to the version MigrateBackupPersistentId writes; a lower written version
         * would make this check pass on every run.
         */
        const val CURRENT_VERSION = 1
    }

    operator fun invoke(datastore: BackupIdProto): Boolean =
            !datastore.hasPersistentId() || datastore.version < CURRENT_VERSION
}
