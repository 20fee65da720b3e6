package failures

/**
 * Marks a branch that must not be reached: calling it throws an [IllegalStateException].
 */
fun fail(): Nothing = throw IllegalStateException("Unexpected branch reached")
