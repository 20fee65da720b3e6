package app.errors

import app.layout.Severity
import app.layout.SeverityLabels
import app.ui.StackTraces
import app.values.ValueMap
import errors.ErrorDomain
import errors.getDomainLabel

/**
 * An error event described by its [severity], [category] and [domain], with an optional [message]
 * and the [throwable] that caused it.
 */
data class PicoError(val severity: Severity, val category: ErrorCategory, val domain: ErrorDomain, val message: String?, val throwable: Throwable) {

    /**
     * Returns the [PicoError] as a [ValueMap]
     */
    fun toMap(): ValueMap {
        val param = ValueMap()
        param.putString("severity", SeverityLabels.getSeverityLabel(severity))
        param.putString("category", ErrorCategoryLabels.getCategoryLabel(category))
        param.putString("domain", getDomainLabel(domain))
        // The throwable is stored as stack-trace text, because the map holds only strings.
        param.putString("throwableStacktrace", StackTraces.toStackTraceString(throwable))
        // When message is null, the errorMessage key is left out rather than written as empty.
        message?.let { param.putString("errorMessage", message) }
        return param
    }
}
