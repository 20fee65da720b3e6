/*
 * Contract for assembling one PicoAdditionalInfo snapshot inside a coroutine.
 */
package pico.additionalinfo

import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo

interface PicoAdditionalInfoProvider {
    suspend fun getAdditionalInfo(): PicoAdditionalInfo
}
