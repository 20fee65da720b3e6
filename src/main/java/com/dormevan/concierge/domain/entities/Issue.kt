package com.dormevan.concierge.domain.entities

/**
 * A problem met while collecting ids: how bad it is, which kind of id, a code, the message and
 * the cause.
 */
data class Issue(
    val level: Level,
    val type: Type,
    val code: Int,
    val message: String?,
    val cause: Throwable,
) {
    enum class Level { WARNING }

    enum class Type { CUSTOM_ID }
}
