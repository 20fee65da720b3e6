/*
 * OkHttp interceptor that compresses outgoing request bodies. It wraps each body in
 * GzipRequestBody and marks the request with Content-Encoding gzip.
 */
package app.net.gzip

import okhttp3.Interceptor
import okhttp3.Response

internal class GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Requests without a body pass through unchanged, and so do requests that already carry
        // any Content-Encoding, so a body is never encoded twice.
        if (originalRequest.body == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest)
        }

        // The original method is kept and only the body and header change.
        return chain.proceed(
            originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method, GzipRequestBody(originalRequest.body))
                .build()
        )
    }
}
