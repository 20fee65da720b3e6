/*
 * Collects oracle settings: a base URL from string resources, an old-user flag computed once at
 * construction, a fixed key, and a factory for the throttled refresh trigger.
 */
package ramen

import android.content.Context
import base.functional.getOrNull
import com.dormevan.dawn.ai.R
import kotlinx.coroutines.runBlocking

internal class OracleConfiguration(
    context: Context,
    private val ramenConfiguration: RamenConfiguration
) {

    val oracleBaseUrl: String = context.getString(R.string.oracle_base_url)

    /**
     * Blocks the constructing thread until the check finishes; a failed or null result counts as
     * false.
     */
    val isOldUser: Boolean = runBlocking {
        ramenConfiguration.userStatusProvider.wasInstalledBeforePico()
    }.getOrNull() ?: false

    val oracleKey: String = "oNl4D05HmrlPqqGYz+1K2EJWhoF1ri6RC05zwQMZq8eMWERL9F77kdojzflHPdWzaC1NtSKlq/qQMBzWljuSqg=="

    fun createOracleParamsProvider(): ThrottledFlowProvider {
        return ThrottledFlowProvider(ramenConfiguration)
    }
}
