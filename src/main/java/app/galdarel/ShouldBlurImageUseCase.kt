package app.galdarel

import app.config2.SettingsSnapshot
import app.upload2.BlurDecider
import kotlinx.coroutines.flow.first as firstValue
import app.upgrade.UpgradeRepository

class ShouldBlurImageUseCase(
    private val configProvider: UpgradeRepository,
    private val monetizationConfiguration: SettingsSnapshot
) : BlurDecider {

    /**
     * With depth 2, iteration 3 and no flag, a freePerk of 0, 2 or 4 stays clear, while 1, 3 or 6
     * blurs.
     */
    override suspend fun shouldBlurImage(freePerk: Int, iteration: Int): Boolean {
        val blurDepth = monetizationConfiguration.depth
        val config = configProvider.observeUpgrade()
        // No blur when the flag is set, when the depth exceeds the iteration,
        // or for even values of freePerk up to twice the depth.
        return !config.firstValue() && blurDepth <= iteration && !(freePerk <= blurDepth * 2 && freePerk % 2 == 0)
    }
}
