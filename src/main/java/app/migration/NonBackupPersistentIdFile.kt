package app.migration

import android.app.Application
import java.io.File

/**
 * Provides the text file, in the no-backup files directory, that holds the non-backup persistent id
 * which we need to copy over to the corresponding proto file.
 */
class NonBackupPersistentIdFile(private val application: Application) : () -> File {
    /**
     * A new File on each call; the file itself may not exist yet.
     */
    override fun invoke(): File =
        File(application.noBackupFilesDir, "non_backup_persistent_id.txt")
}
