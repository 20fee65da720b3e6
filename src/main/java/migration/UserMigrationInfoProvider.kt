package migration

import app.error.ReminiError as AppError
import base.functional.Result
import com.dormevan.data.migration.entities.UserMigrationInfo

/**
 * Info about users that will need to be migrated from the old app. This contains information
 * such as the token of the old app and device identifiers.
 */
interface UserMigrationInfoProvider {

    /**
     * Returns the migration info for the current user if any it is found.
     *
     * The user can find success in both parts (the old model part and
     * the Concierge IDs), only one, or none of them.
     *
     */
    suspend fun getUserMigrationInfo(): Result<AppError, UserMigrationInfo>

    /**
     * Returns `true` if the current user should be migrated, `false` otherwise.
     */
    suspend fun shouldMigrate(): Result<AppError, Boolean>
}
