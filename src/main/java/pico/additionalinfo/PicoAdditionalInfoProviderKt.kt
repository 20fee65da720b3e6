package pico.additionalinfo

import app.errors.PicoError
import base.functional.Result
import base.functional.suspendEither
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo

/**
 * Any failure from getAdditionalInfo becomes a CRITICAL, INTERNAL, PICO error that keeps its
 * message and cause.
 */
internal suspend fun PicoAdditionalInfoProvider.provideEither(): Result<PicoError, PicoAdditionalInfo> {
    return  suspendEither {
        getAdditionalInfo()
    }.mapFailure {
        PicoError(
            PicoError.Severity.CRITICAL,
            PicoError.Category.INTERNAL,
            PicoError.Domain.PICO,
            it.message,
            it,
        )
    }
}
