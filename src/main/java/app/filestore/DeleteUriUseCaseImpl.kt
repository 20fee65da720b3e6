/*
 * Deletes a content URI through the ContentResolver on the IO dispatcher, turns any thrown error
 * into an app error and logs the outcome. Callers receive nothing back, so failures show up only
 * in the log.
 */
package app.filestore

import android.content.ContentResolver
import android.net.Uri
import concurrency.Dispatchers as DispatcherProvider
import dispatchers.DefaultDispatchers as DefaultDispatcherProvider
import app.error.ReminiError as AppError
import app.error.wrapErrorResult
import usecases.DeleteUriUseCase
import app.logging2.CompositeLogger
import app.error.logResult
import base.functional.Result
import kotlinx.coroutines.withContext

class DeleteUriUseCaseImpl(
    private val contentResolver: ContentResolver,
    private val ioLogger: CompositeLogger,
) : DeleteUriUseCase {

    private val dispatcherProvider: DispatcherProvider

    override suspend operator fun invoke(uri: String) {
        withContext(this.dispatcherProvider.io()) {
            val deleteResult: Result<Throwable, Int> = try {
                // Success carries the row count that delete reports, which can be zero when
                // nothing matched.
                Result.Success(this@DeleteUriUseCaseImpl.contentResolver.delete(Uri.parse(uri), null, null))
            } catch (error: Throwable) {
                Result.Error<Throwable>(error)
            }
            // Tags any caught Throwable as an IMAGE_MANAGEMENT, IO app error before it is logged.
            val wrappedResult = deleteResult.wrapErrorResult(
                3,
                AppError.Category.IMAGE_MANAGEMENT,
                AppError.Domain.IO,
            )
            wrappedResult.logResult(this@DeleteUriUseCaseImpl.ioLogger)
            wrappedResult
        }
    }

    init {
        this.dispatcherProvider = DefaultDispatcherProvider
    }
}
