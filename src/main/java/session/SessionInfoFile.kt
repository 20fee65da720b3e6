/*
 * Resolves the session info file in the app's private files directory on each call.
 */
package session

import android.app.Application

import java.io.File

internal class SessionInfoFile(private val context: Application): () -> File {
    override fun invoke() = File(context.filesDir, "sessionInfo.pb")
}
