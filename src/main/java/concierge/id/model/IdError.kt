package concierge.id.model

import app.ui.StackTraces
import app.values.ValueMap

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

    /** The error as a [ValueMap] for debug events, like PicoError.toMap: the message only when there is one. */
    fun toMap(): ValueMap {
        val param = ValueMap()
        param.putString("severity", severity.name)
        param.putString("category", category.name)
        param.putNumber(recovery, "recovery")
        param.putString("throwableStacktrace", StackTraces.toStackTraceString(throwable))
        message?.let { param.putString("errorMessage", it) }
        return param
    }
}
