/*
 * Reports whether the user has migrated, reading the stored flag first and running the
 * migration-required check only when no flag is stored.
 */
package migration2

import app.error.ReminiError
import base.functional.getOrNull
import errorhandling.ErrorHandling

class HasUserMigratedTask(
    private val repository: MigrationRepositoryImpl,
) {
    suspend operator fun invoke(): Boolean {
        // A null or failed check result is not equal to true, so it yields false.
        return repository.reminiPreferenceDataStore.get(MigrationRepositoryImpl.hasUserMigratedKey) ?: ErrorHandling
            .withCategory(ReminiError.Category.MIGRATION, repository.dispatchers) {
                IsMigrationRequiredTask(repository = repository).run()
            }
            .getOrNull() == true
    }
}
