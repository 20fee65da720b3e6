/*
 * Copies a download stream into an output stream in chunks of bufferSize bytes, emitting the
 * fraction copied so far after each chunk when the total size is known; neither stream is closed
 * here.
 */
package app.images.remote

import kotlinx.coroutines.flow.FlowCollector

suspend fun RemoteImagesRepository.copyImage(
    collector: FlowCollector<Float>,
    bufferSize: Int,
    downloadStream: RemoteImagesRepository.DownloadStream,
    output: java.io.OutputStream
) {
    val buffer = ByteArray(size = bufferSize)
    var bytesCopied: Long = 0L
    downloadLoop@ while (true) {
        val bytes = downloadStream.inputStream.read(buffer)
        if (bytes == -1) break@downloadLoop
        output.write(
            buffer,
            0,
            bytes
        )
        bytesCopied += bytes
        // An unknown length such as -1 skips progress; after 512 of 2048 bytes this emits 0.25.
        if (downloadStream.totalBytes > 0) {
            val percentComplete: Float = bytesCopied.toFloat() / downloadStream.totalBytes.toFloat()
            collector.emit(percentComplete)
        }
    }
}
