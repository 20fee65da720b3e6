package app.network

/**
 * Provides network client headers to be used for each REST API call
 */
interface HeaderProvider {
    /**
     * Called on every request, so the returned headers may change between calls.
     */
    fun get(): Map<String, String>
}
