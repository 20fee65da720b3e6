/*
 * Holds two prebuilt TASK_NOT_STARTED, IO-domain errors of severity 3 in a companion object. The
 * constructor takes four collaborators but keeps none of them as properties.
 */
package app.selrero

import app.bytes.ByteProcessor
import app.error.ReminiError
import app.filestore.FileStore
import app.images.ImageReaderProvider
import app.texttoimage.repositories.TextToImageRepositoryImpl
import base.functional.Result

internal class SketchTaskErrorHolder(
    digestProcessor: ByteProcessor,
    storage: FileStore,
    remoteApi: TextToImageRepositoryImpl,
    imageDownloader: ImageReaderProvider,
) {
    companion object {
        /**
         * Each Throwable here is created once at class load, so its stack trace records
         * initialization rather than any failure site.
         */
        private val errorS = Result.Error(
            ReminiError(
                severity = 3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                throwable = Throwable(),
                message = "Task Submit: File extension provider error"
            )
        )

        private val downloadError = Result.Error(
            ReminiError(
                severity = 3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                throwable = Throwable(),
                message = "Task Submit: Image digest error"
            )
        )
    }
}
