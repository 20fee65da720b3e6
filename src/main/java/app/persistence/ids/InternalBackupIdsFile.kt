/*
 * Supplies, when invoked, the persistent ids file inside the app's files directory, the
 * backup-enabled storage.
 */
package app.persistence.ids

import android.app.Application
import android.content.Context
import java.io.File

/**
 * Internal device storage: backup-enabled files storage
 */
class InternalBackupIdsFile(application: Application) : () -> File {

    private val context: Context = application

    override fun invoke(): File =
        File(context.filesDir, "internal_backup_persistent_ids.pb")
}
