/*
 * Sets up the oracle client only when the first value emitted by the upgrade flow is true.
 * Otherwise it returns without touching the client.
 */
package app.galdarel

import app.oracle.OracleClient
import app.upload2.CheckpointChecker
import kotlinx.coroutines.flow.first as firstValue
import app.upgrade.UpgradeRepository

class RefreshOracleRepoUseCase(
    private val oracleRepository: OracleClient,
    private val configProvider: UpgradeRepository
) : CheckpointChecker {
    override suspend fun refreshOracleRepo() {
        val config = configProvider.observeUpgrade()
        if (!config.firstValue()) return
        oracleRepository.setup()
    }
}
