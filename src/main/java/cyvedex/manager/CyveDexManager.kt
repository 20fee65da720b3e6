package cyvedex.manager

import uv.k0_2

interface CyveDexManager {
    val collections: k0_2<*>

    suspend fun addCyveDex(id: String, name: String, url: String, strength: Int)

    suspend fun updateCollections()

    /**
     * The return type is Any?, so callers get no typed result back.
     */
    fun updatePack(pack: CyveDexUpdate): Any?
}
