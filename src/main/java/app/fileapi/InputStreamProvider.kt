package app.fileapi

import android.net.Uri
import app.error.ReminiError
import base.functional.Result
import java.io.InputStream

/** Opens the content behind a uri for reading. */
interface InputStreamProvider {
    suspend fun getInputStream(uri: Uri): Result<ReminiError, InputStream>
}
