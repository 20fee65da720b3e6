package devicechecks

import app.billing2.PurchaseRepository
import app.upgrade.UpgradeRepository
import kotlinx.coroutines.flow.Flow

/**
 * Whether the user is premium, as the purchase repository tells it: a verified purchase, the
 * settings' premium flags or the debug override (see [PurchaseRepository.observeConnection]).
 */
class DeviceInfoRepository(
    private val purchaseRepository: PurchaseRepository,
) : UpgradeRepository {
    override fun observeUpgrade(): Flow<Boolean> = purchaseRepository.observeConnection()
}
