package migration2

import androidx.compose.ui.platform.t2_2
import app.listeners.StateListener
import app.network.ApiService
import migration.UserMigrationInfoProvider
import preferences.PreferenceKeys
import repository.MigrationRepository
import store.KeyValueStore

/**
 * Holds the store and sources shared by the migration tasks.
 */
class MigrationRepositoryImpl(
   val reminiPreferenceDataStore: KeyValueStore, 
   val migrationDataSource: UserMigrationInfoProvider, 
   val config: ApiService, 
   val dispatchers: StateListener, 
   overrideDispatcher: t2_2?
) : MigrationRepository {
    companion object {
        /**
         * These names address persisted values, so renaming one makes stored answers unreadable
         * and the checks rerun.
         */
        val isMigrationRequiredKey = PreferenceKeys.booleanKey(name = "is_migration_required")
        val hasUserMigratedKey = PreferenceKeys.booleanKey(name = "has_user_migrated")
        val isMigrationFlowCompletedKey = PreferenceKeys.booleanKey(name = "is_migration_flow_completed")
    }
}
