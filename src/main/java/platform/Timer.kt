package platform

import okhttp3.Interceptor
import okhttp3.Response

/** Times the settings service's calls: an extra interceptor for OracleRetrofit's client, or none. */
interface Timer {
    fun interceptor(): ((Interceptor.Chain) -> Response)?
}
