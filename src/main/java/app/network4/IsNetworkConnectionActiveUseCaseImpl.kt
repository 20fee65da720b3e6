/*
 * Reports whether a connection is active. Normally it reads the capabilities of the active
 * network. With bypassCheck set, it instead checks whether a fetch from the remote source yields a
 * non-null value.
 */
package app.network4

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ai.source.StringFetcher as RemoteSource
import app.sync2.FlagChecker
import base.functional.getOrNull

internal class IsNetworkConnectionActiveUseCaseImpl(
    private val remoteSource: RemoteSource,
    private val connectivityManager: ConnectivityManager
) : FlagChecker {

    // When set, connectivity is checked through the remote source instead of the system capabilities
    private val bypassCheck: Boolean = false

    override suspend fun checkFlag(): Boolean {
        return when {
            bypassCheck -> remoteSource.fetch().getOrNull() != null
            else -> {
                // If no capabilities come back, the result is false. Otherwise only cellular,
                // Wi-Fi or VPN transport counts as connected, so an Ethernet-only connection
                // returns false.
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?.let { capabilities ->
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    } ?: false
            }
        }
    }
}
