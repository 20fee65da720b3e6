/*
 * Supplies the terms-of-service effective date from the cached oracle setup response as a
 * LocalDateTime. When the stored text does not match the expected pattern, it falls back to the
 * current UTC time.
 */
package app.legal2

import com.dormevan.oracle.OracleImpl
import com.dormevan.oracle.api.OracleService
import app.oracle.OracleClient
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class EffectiveDateProvider(oracle: OracleImpl) : Function0<LocalDateTime> {
    private val oracle: OracleClient = oracle

    override fun invoke(): LocalDateTime {
        val response =
            (oracle.setup.value as OracleService.OracleResponse)
                .settings
                .tosEffectiveDate

        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
            // The XXX offset must be present to parse but is then dropped, so a time of 10:00 with
            // +02:00 yields 10:00 rather than 08:00 UTC.
            LocalDateTime.parse(response, formatter)
        } catch (e: DateTimeParseException) {
            // Unparsable date: fall back to the current time in UTC.
            LocalDateTime
                .now()
                .atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC)
                .toLocalDateTime()
        }
    }
}
