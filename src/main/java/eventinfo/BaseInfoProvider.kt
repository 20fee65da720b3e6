package eventinfo

import app.errors.PicoError
import base.functional.Result
import com.dormevan.pico.domain.internal.PicoBaseInfo

/**
 * Supplies the timestamp and session Pico attaches to each event when it is tracked.
 */
internal interface BaseInfoProvider {
    suspend fun getBaseInfo(): Result<PicoError, PicoBaseInfo>
}
