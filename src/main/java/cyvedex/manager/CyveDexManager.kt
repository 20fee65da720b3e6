package cyvedex.manager

import kotlinx.coroutines.flow.StateFlow

interface CyveDexManager {
    val collections: StateFlow<*>

    suspend fun addCyveDex(id: String, name: String, url: String, strength: Int)

    suspend fun updateCollections()

    /**
     * The return type is Any?, so callers get no typed result back.
     */
    suspend fun updatePack(): Any?
}
