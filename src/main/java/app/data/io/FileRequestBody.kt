/*
 * Streams a file's bytes into an OkHttp request body and invokes the progress listener after each
 * chunk is flushed to the sink; the declared length is the file's current size on disk.
 */
package app.data.io

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

class FileRequestBody(
    private val file: File,
    private val contentType: MediaType?,
    private val progressListener: ProgressListener
) : RequestBody() {

    /**
     * The callback carries no byte count, so each call marks one more flushed chunk of at most
     * 2048 bytes.
     */
    fun interface ProgressListener {
        fun onProgress()
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        // The `use` block closes the file source even if a read or flush throws.
        file.source().use { source ->
            // Copies the file in chunks of 2048 bytes, notifying the listener after each flushed chunk.
            while (source.read(sink.buffer, 2048) != -1L) {
                sink.flush()

                contentLength()
                progressListener.onProgress()
            }
        }
    }
}
