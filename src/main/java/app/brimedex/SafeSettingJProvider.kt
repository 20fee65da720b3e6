package app.brimedex

import app.oracle.OracleClient

class SafeSettingJProvider(
    private val oracleRepository: OracleClient
) : () -> String {
    override fun invoke(): String {
        // Yields an empty string when the setup, its settings or j is null.
        return oracleRepository.safeSetup.value?.settings?.j ?: ""
    }
}
