package format

/**
 * An enum value as it travels in a route: its name in lower case (e.g. "sketch", "square", "medium"),
 * which the screens reading the route parse back.
 */
fun Enum<*>.toPlainString(): String = name.lowercase()
