package concierge.id.model

/**
 * The failure of an id lookup: how bad it is, which kind of id, a recovery code, a message and
 * the cause.
 */
data class IdError(
    val severity: Severity,
    val category: Category,
    val recovery: Int,
    val message: String?,
    val throwable: Throwable,
) {
    enum class Severity { CRITICAL }

    enum class Category { INTERNAL_ID, EXTERNAL_ID }
}
