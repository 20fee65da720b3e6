/*
 * Request body that streams its delegate through okio's GzipSink, so compression happens while the
 * request is written.
 */
package app.net.gzip

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

internal class GzipRequestBody(val delegate: RequestBody?) : RequestBody() {

    override fun contentType(): MediaType? {
        return delegate!!.contentType()
    }

    override fun contentLength(): Long {
        // A length of -1 makes OkHttp send the body chunked instead of with a Content-Length
        // header.
        return -1 // we don't know the compressed length in advance!
    }

    override fun writeTo(sink: BufferedSink) {
        val gzipSink = GzipSink(sink).buffer()
        delegate!!.writeTo(gzipSink)
        // Closing the gzip sink finishes the deflater and writes the gzip trailer; without it the
        // stream would be truncated.
        gzipSink.close()
    }
}
