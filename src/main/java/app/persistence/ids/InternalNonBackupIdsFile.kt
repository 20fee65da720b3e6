/*
 * Supplies, when invoked, the ids file in noBackupFilesDir, which Android excludes from backups,
 * so these ids stay on this device.
 */
package app.persistence.ids

import android.app.Application
import android.content.Context
import java.io.File

/**
 * Internal device storage: backup-disabled files storage
 */
class InternalNonBackupIdsFile(application: Application) : () -> File {
    private val context: Context = application
    override fun invoke(): File =
        File(context.noBackupFilesDir, "internal_non_backup_persistent_ids.pb")
}
