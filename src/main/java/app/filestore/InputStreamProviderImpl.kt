/*
 * Opens an input stream for a content URI, wraps any failure as an IO app error, and logs the
 * result before returning it.
 */
package app.filestore

import android.content.Context
import android.net.Uri
import app.error.ReminiError as AppError
import app.error.wrapErrorResult
import app.fileapi.InputStreamProvider
import app.logging2.CompositeLogger
import app.error.logResult
import base.functional.Result
import java.io.InputStream

class InputStreamProviderImpl(
    private val context: Context,
    private val ioLogger: CompositeLogger,
) : InputStreamProvider {

    override suspend fun getInputStream(uri: Uri): Result<AppError, InputStream> {
        val inputStreamResult = try {
            // A null stream becomes a NullPointerException, reported like any other failure; the
            // caller must close a returned stream, and the open runs on the caller's dispatcher.
            val inputStream = this@InputStreamProviderImpl.context.contentResolver.openInputStream(uri)!!
            Result.Success<InputStream>(inputStream)
        } catch (error: Throwable) {
            Result.Error<Throwable>(error)
        }
        val wrappedResult = inputStreamResult.wrapErrorResult(
            3,
            AppError.Category.UNKNOWN,
            AppError.Domain.IO,
        )
        wrappedResult.logResult(this@InputStreamProviderImpl.ioLogger)
        return wrappedResult
    }
}
