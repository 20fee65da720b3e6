package entities

import java.time.LocalDateTime

/**
 * The current terms of service: version, url and the date they take effect.
 */
data class LegalState(
    val version: String?,
    val url: String?,
    val acceptanceDate: LocalDateTime,
)
