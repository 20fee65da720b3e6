/*
 * Runs getAdditionalInfo through suspendEither and turns the error side into a PicoError with
 * fixed codes, the error's message and the error itself.
 */
package pico.additionalinfo

import app.errors.PicoError
import base.functional.Result
import base.functional.mapError
import base.functional.suspendEither
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo

internal suspend fun PicoAdditionalInfoProvider.provideEither(): Result<PicoError, PicoAdditionalInfo> {
    return  suspendEither {
        getAdditionalInfo()
    }.mapError {
        PicoError(
            3, // CRITICAL
            8, // INTERNAL
            1, // UNKNOWN: ReminiError.Domain has no PICO
            it.message,
            it,
        )
    }
}
