package app.generation.model

/**
 * Reordering these constants changes their ordinal values and compareTo results.
 */
enum class EditMode {
    ERASE,
    REPLACE,
    DRAW
}

/** The tool's name as the analytics events report it, e.g. "replace". */
fun EditMode.toAnalyticsString(): String = name.lowercase()
