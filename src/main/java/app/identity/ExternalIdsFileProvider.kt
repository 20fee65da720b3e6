/*
 * Gives the path of external_ids.pb in noBackupFilesDir, which Android leaves out of backups; no
 * file is created here.
 */
package app.identity

import android.app.Application
import android.content.Context
import java.io.File

class ExternalIdsFileProvider(application: Application) : () -> File {

    private val context: Context

    override fun invoke(): File {
        return File(context.noBackupFilesDir, "external_ids.pb")
    }

    init {
        context = application
    }
}
