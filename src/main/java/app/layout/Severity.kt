package app.layout

/**
 * Severity of an error event as an int: 1 NOTICE, 2 WARNING, 3 CRITICAL; [SeverityLabels] gives its label.
 */
typealias Severity = Int
