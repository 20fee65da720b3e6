/*
 * Gives the migration tasks the store, data source, api service and listener they reach through
 * the repository, along with the boolean preference keys they share.
 */
package migration2

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.listeners.StateListener
import app.network.ApiService
import migration.UserMigrationInfoProvider
import kotlinx.coroutines.CoroutineDispatcher
import repository.MigrationRepository
import store.KeyValueStore

class MigrationRepositoryImpl(
   val reminiPreferenceDataStore: KeyValueStore, 
   val migrationDataSource: UserMigrationInfoProvider, 
   val config: ApiService, 
   val dispatchers: StateListener, 
   overrideDispatcher: CoroutineDispatcher?
) : MigrationRepository {
    companion object {
        /**
         * The stored values live under these names, so renaming a key makes earlier answers
         * unreadable and the tasks ask the data source again.
         */
        val isMigrationRequiredKey = booleanPreferencesKey(name = "is_migration_required")
        val hasUserMigratedKey = booleanPreferencesKey(name = "has_user_migrated")
        val isMigrationFlowCompletedKey = booleanPreferencesKey(name = "is_migration_flow_completed")
    }
}
