package app.brimedex

import app.oracle.OracleClient

class SafeSettingIProvider(
    private val oracleRepository: OracleClient
) : () -> String {
    override fun invoke(): String {
        // Yields an empty string when the setup, or its settings is null.
        return oracleRepository.safeSetup.value?.settings?.privacyRequestEmail ?: ""
    }
}
