/*
 * Builds a PicoAdditionalInfo by calling six injected suspending fetchers, one per section, and
 * packing their results into a single value. The fetchers run one after another in the caller's
 * coroutine, app first and user ids last. The class keeps no result, so every getAdditionalInfo
 * call runs all six fetchers again. An exception from any fetcher skips the ones after it and
 * propagates to the caller.
 */
package pico.additionalinfo

import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo.App
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo.Device
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo.Experiment
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo.Install
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo.Monetization
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo.UserIds

internal class PicoAdditionalInfoProviderImpl(
    private val appInfoFetcher: suspend () -> App,
    private val deviceInfoFetcher: suspend () -> Device,
    private val installInfoFetcher: suspend () -> Install,
    private val monetizationInfoFetcher: suspend () -> Monetization,
    private val experimentInfoFetcher: suspend () -> Experiment,
    private val userIdsFetcher: suspend () -> UserIds,
) : PicoAdditionalInfoProvider {
    override suspend fun getAdditionalInfo(): PicoAdditionalInfo {
        // Named arguments are evaluated in the order written, so the order of these lines is the
        // order of the fetch calls.
        return PicoAdditionalInfo(
            app = appInfoFetcher(),
            device = deviceInfoFetcher(),
            install = installInfoFetcher(),
            monetization = monetizationInfoFetcher(),
            experiment = experimentInfoFetcher(),
            ids = userIdsFetcher(),
        )
    }
}
