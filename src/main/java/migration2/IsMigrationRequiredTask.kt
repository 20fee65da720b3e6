/*
 * Decides whether the user must migrate and seeds the three related migration flags in the
 * repository's store.
 */
package migration2

import base.functional.getOrNull

class IsMigrationRequiredTask(
    private val repository: MigrationRepositoryImpl,
) {
    // Uses the stored answer if present, otherwise asks the data source once and persists all migration flags.
    suspend fun run(): Boolean {
        return repository.reminiPreferenceDataStore.get(MigrationRepositoryImpl.isMigrationRequiredKey) ?: repository.migrationDataSource
            .shouldMigrate()
            .let { result ->
                val migrationRequired = result.getOrNull() ?: false
                repository.reminiPreferenceDataStore.put(MigrationRepositoryImpl.isMigrationRequiredKey, migrationRequired)
                // The migrated flag copies the required flag, so HasUserMigratedTask later reads
                // true whenever migration was required.
                repository.reminiPreferenceDataStore.put(MigrationRepositoryImpl.hasUserMigratedKey, migrationRequired)
                // Flow completion is the inverse, for example false when migration is required and
                // true otherwise.
                repository.reminiPreferenceDataStore.put(MigrationRepositoryImpl.isMigrationFlowCompletedKey, !migrationRequired)
                migrationRequired
            }
    }
}
