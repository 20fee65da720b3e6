package vendor

/**
 * Receives the items a queue hands out, one call each.
 */
interface ItemCallback {
    fun onItem(item: Any?)
}
