package legacyids

import androidx.datastore.core.DataMigration
import java.io.File

/**
 * Moves an id that the older app version kept in a plain file into the DataStore: [shouldMigrate]
 * decides from the file and the stored value, [migrate] returns the value with the file's id in it,
 * and once the migrated value is stored the legacy file is deleted.
 */
class LegacyIdMigration<T>(
    private val legacyFile: () -> File,
    private val shouldMigrate: suspend (File, T) -> Boolean,
    private val migrate: suspend (File, T) -> T
) : DataMigration<T> {

    override suspend fun shouldMigrate(currentData: T): Boolean = shouldMigrate(legacyFile(), currentData)

    override suspend fun migrate(currentData: T): T = migrate(legacyFile(), currentData)

    override suspend fun cleanUp() {
        legacyFile().delete()
    }
}
