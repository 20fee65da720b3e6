package app.galdarel

import app.oracle.OracleClient
import app.upload2.CheckpointChecker
import flow.firstValue
import premium.UpgradeRepository

class RefreshOracleRepoUseCase(
    private val oracleRepository: OracleClient,
    private val configProvider: UpgradeRepository
) : CheckpointChecker {
    override suspend fun refreshOracleRepo() {
        val config = configProvider.isUserPremium()
        // Only the first emitted premium value counts, and non-premium users skip setup entirely.
        if (!config.firstValue()) return
        oracleRepository.getRepository().setup()
    }
}
