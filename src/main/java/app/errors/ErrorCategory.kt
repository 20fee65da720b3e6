package app.errors

/**
 * Category of a [PicoError] as the int its callers pass (3 for session storage, 7 for crash records);
 * [ErrorCategoryLabels] gives its label.
 */
typealias ErrorCategory = Int
