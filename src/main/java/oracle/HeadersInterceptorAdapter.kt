/*
 * Internal OkHttp Interceptor that passes every intercepted chain straight to the given function.
 */
package oracle

import okhttp3.Interceptor
import okhttp3.Response

internal class HeadersInterceptorAdapter(
    private val delegate: (Interceptor.Chain) -> Response,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return delegate(chain)
    }
}
