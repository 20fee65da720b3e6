/*
 * Gives the crash file location: crash.pb inside the application's files directory.
 */
package crash

import android.app.Application
import java.io.File

class CrashFilePathProvider(
    private val context: Application
) : () -> File {
    override fun invoke(): File = File(context.filesDir, "crash.pb")
}
