package app.error

/**
 * Severity of a [ReminiError], kept as the int the callers pass and compare:
 * 1 NOTICE, 2 WARNING, 3 CRITICAL (see app.layout.SeverityLabels).
 */
typealias ErrorSeverity = Int
